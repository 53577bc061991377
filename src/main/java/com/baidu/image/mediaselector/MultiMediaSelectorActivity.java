package com.baidu.image.mediaselector;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.mediaselector.bean.SelectorMediaBase;

import java.io.File;
import java.util.ArrayList;

/**
 * 多媒体选择页. 结果放在 "image_select_result" 里: selected_media_mode 时是所选媒体, 否则是所选文件路径.
 */
public class MultiMediaSelectorActivity extends FragmentActivity implements MultiMediaSelectorFragment.Callback,
        View.OnClickListener {

    private ArrayList<SelectorMediaBase> selected = new ArrayList<SelectorMediaBase>();
    private boolean returnMedia = false;
    private int mediaType = 1;
    private TextView commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediaselector_activity_multi_media);
        Intent intent = getIntent();
        returnMedia = intent.getBooleanExtra("selected_media_mode", false);
        mediaType = intent.getIntExtra("select_media_type", 1);

        commitButton = (TextView) findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        View arBanner = findViewById(R.id.ar_banner);
        arBanner.setVisibility(intent.getBooleanExtra("header_ar_bar_enable", false) ? View.VISIBLE : View.GONE);
        arBanner.setOnClickListener(this);
        // 上传入口的头部: 录像 (确认) 与选视频 (取消), 选视频只对有权限的用户开放
        findViewById(R.id.header_bar).setVisibility(intent.getBooleanExtra("header_bar_enable", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.header_record).setOnClickListener(this);
        View videoEntry = findViewById(R.id.header_video);
        videoEntry.setVisibility(ConfirmHolder.isAllowed() ? View.VISIBLE : View.GONE);
        videoEntry.setOnClickListener(this);

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("select_media_type", mediaType);
            args.putBoolean("show_camera", intent.getBooleanExtra("show_camera", false));
            args.putInt("select_count_mode", intent.getIntExtra("select_count_mode", 1));
            args.putInt("max_select_count", intent.getIntExtra("max_select_count", 9));
            ArrayList<SelectorMediaBase> defaults = intent.getParcelableArrayListExtra("default_multi_choice_media_list");
            if (defaults != null) {
                args.putParcelableArrayList("default_multi_choice_media_list", defaults);
                selected.addAll(defaults);
            }
            MultiMediaSelectorFragment fragment = new MultiMediaSelectorFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment).commit();
        } else {
            ArrayList<SelectorMediaBase> saved = savedInstanceState.getParcelableArrayList("selected_media_list");
            if (saved != null) {
                selected.addAll(saved);
            }
        }
        updateCommitButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("selected_media_list", selected);
    }

    @Override
    public void onAttachFragment(android.support.v4.app.Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MultiMediaSelectorFragment) {
            ((MultiMediaSelectorFragment) fragment).setCallback(this);
        }
    }

    private void updateCommitButton() {
        commitButton.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.commit) {
            finishWithResult();
        } else if (id == R.id.ar_banner) {
            onArBannerClick();
        } else if (id == R.id.header_record) {
            onSelectionConfirmed();
        } else if (id == R.id.header_video) {
            onSelectionCancelled();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        if (returnMedia) {
            data.putParcelableArrayListExtra("image_select_result", selected);
        } else {
            ArrayList<String> paths = new ArrayList<String>();
            for (SelectorMediaBase media : selected) {
                paths.add(media.path);
            }
            data.putStringArrayListExtra("image_select_result", paths);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onVideoCapture() {
        onSelectionConfirmed();
    }

    @Override
    public void onPreview(ArrayList<SelectorMediaBase> mediaList, int position) {
        ArrayList<SelectorImage> images = new ArrayList<SelectorImage>();
        for (SelectorMediaBase media : mediaList) {
            if (media instanceof SelectorImage) {
                images.add((SelectorImage) media);
            }
        }
        Intent intent = new Intent(this, MediaPreviewActivity.class);
        intent.putExtra("selected_media_mode", true);
        intent.putParcelableArrayListExtra("default_multi_choice_list", images);
        intent.putExtra("preview_media_index", position);
        intent.putExtra("start_preview_from", 2);
        startActivity(intent);
    }

    /**
     * 单选: 视频要先读出视频信息再返回, 图片直接返回
     */
    @Override
    public void onSingleMediaSelected(SelectorMediaBase media) {
        selected.clear();
        selected.add(media);
        if (media.mediaType == 2) {
            ProgressDialog dialog = ProgressDialog.show(this, null, null, true, false);
            new VideoInfoLoadTask(this, media.path, dialog).execute();
        } else {
            finishWithResult();
        }
    }

    @Override
    public void onSelectionChanged(ArrayList<SelectorMediaBase> selection) {
        selected = new ArrayList<SelectorMediaBase>(selection);
        updateCommitButton();
    }

    @Override
    public void onCameraShot(File imageFile) {
        SelectorImage image = new SelectorImage(imageFile.getAbsolutePath(), true);
        image.path = imageFile.getAbsolutePath();
        selected.clear();
        selected.add(image);
        finishWithResult();
    }

    /**
     * 视频信息已读入 ProcessingState, 返回所选视频
     */
    void onVideoInfoLoaded() {
        finishWithResult();
    }

    /**
     * 供入口页改写: 转去录像 (确认) 或转去选视频 (取消)
     */
    public void onSelectionConfirmed() {
    }

    public void onSelectionCancelled() {
    }

    public void onArBannerClick() {
    }
}
