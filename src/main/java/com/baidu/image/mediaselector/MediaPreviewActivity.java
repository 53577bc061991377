package com.baidu.image.mediaselector;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.mediaselector.adapter.PreviewAdapter;
import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.mediaselector.bean.SelectorMediaBase;
import com.baidu.image.mediaselector.util.SettingsStore;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIMenuDialog;

import java.util.ArrayList;

/**
 * 图片预览. start_preview_from 为 1 时来自聊天 (长按可保存), 为 2 时来自上传 (可标原图, 返回预览结果).
 */
public class MediaPreviewActivity extends FragmentActivity implements View.OnClickListener,
        View.OnLongClickListener {

    static ArrayList<SelectorImage> mediaList = new ArrayList<SelectorImage>();

    int currentPosition = 0;
    private int previewFrom = 1;
    View originalButton;
    private TextView titleView;
    private ViewPager viewPager;
    BIConfirmDialog confirmDialog;
    BIMenuDialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediaselector_activity_preview);
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("preview_media_index", 0);
        previewFrom = intent.getIntExtra("start_preview_from", 1);

        mediaList = new ArrayList<SelectorImage>();
        if (intent.getBooleanExtra("selected_media_mode", false)) {
            ArrayList<SelectorImage> images = intent.getParcelableArrayListExtra("default_multi_choice_list");
            if (images != null) {
                mediaList.addAll(images);
            }
        } else {
            ArrayList<String> paths = intent.getStringArrayListExtra("default_multi_choice_list");
            if (paths != null) {
                for (String path : paths) {
                    SelectorImage image = new SelectorImage(path, true);
                    image.path = path;
                    mediaList.add(image);
                }
            }
        }

        titleView = (TextView) findViewById(R.id.title);
        originalButton = findViewById(R.id.original_button);
        originalButton.setOnClickListener(this);
        originalButton.setVisibility(previewFrom == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.back).setOnClickListener(this);

        FullScreenController fullScreenController = new FullScreenController(this);
        PreviewAdapter adapter = new PreviewAdapter(getSupportFragmentManager(),
                new ArrayList<SelectorMediaBase>(mediaList), previewFrom == 2);
        adapter.setFullScreenListener(fullScreenController);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        viewPager.setOnLongClickListener(this);
        viewPager.setCurrentItem(currentPosition);
        showPosition(currentPosition);
    }

    private void showPosition(int position) {
        currentPosition = position;
        if (mediaList.isEmpty()) {
            return;
        }
        titleView.setText((position + 1) + "/" + mediaList.size());
        originalButton.setSelected(mediaList.get(position).isOriginal);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v == originalButton && !mediaList.isEmpty()) {
            SettingsStore store = SettingsStore.getInstance(this);
            SelectorImage image = mediaList.get(currentPosition);
            // 第一次标原图要先同意声明
            if (!image.isOriginal && !"ok".equals(store.getStringWithDefault("shared_prefs_original_statment", ""))) {
                originalButton.setSelected(true);
                confirmDialog = new BIConfirmDialog(this);
                confirmDialog.setMessage(R.string.original_picture_tip_text);
                confirmDialog.setListener(new PreviewConfirmListener(this, store));
                confirmDialog.show();
            } else {
                image.isOriginal = !image.isOriginal;
                originalButton.setSelected(image.isOriginal);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (previewFrom != 1) {
            return false;
        }
        menuDialog = new BIMenuDialog(this);
        menuDialog.setItems(new int[]{R.string.str_save});
        menuDialog.setListener(new MediaPreviewMenuListener(this));
        menuDialog.show();
        return true;
    }

    /**
     * 菜单第一项: 把当前图片存到相册
     */
    void handleMenuAction() {
        if (!mediaList.isEmpty()) {
            String path = mediaList.get(currentPosition).path;
            String url = null;
            try {
                url = MediaStore.Images.Media.insertImage(getContentResolver(), path,
                        new java.io.File(path).getName(), null);
            } catch (java.io.FileNotFoundException e) {
                e.printStackTrace();
            }
            if (url == null) {
                Toast.makeText(this, R.string.img_download_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (previewFrom == 2) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("preview_select_result", mediaList);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }
}
