package com.baidu.image.imageprocessing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.imageprocessing.adapter.StickerAdapter;
import com.baidu.image.imageprocessing.controller.FilterListController;
import com.baidu.image.imageprocessing.controller.HeaderListController;
import com.baidu.image.imageprocessing.controller.RecyclerScrollAnimator;
import com.baidu.image.imageprocessing.controller.StickerPreviewController;
import com.baidu.image.imageprocessing.filter.FilterImageTools;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.sticker.StickerView;
import com.baidu.image.widget.BIImageView;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑页: 上方是选中的图片, 中间是带贴纸的大图预览, 下方是滤镜列表.
 * 编辑数据按图片路径存放在 KEY_MEMORY_DATA_CONTAINER 中, 由 PhotoExporter 读取.
 */
public class ImageProcessingActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_IMAGE_COUNT = 9;

    private List<ItemData> items = new ArrayList<ItemData>();

    private RecyclerScrollAnimator scroller;
    private HeaderListController headerController;
    private FilterListController filterController;
    private StickerPreviewController previewController;
    private StickerAdapter stickerAdapter;
    private ImageProcessingCallback addMoreCallback;

    private StickerView stickerView;
    View headerTab;
    View tabIndicator;
    private Spring tabSpring;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageprocessing_activity);

        ArrayList<String> paths = getIntent().getStringArrayListExtra("FILTER_image_list");
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        for (String path : paths) {
            ItemData data = new ItemData();
            data.name = path;
            data.description = FilterImageTools.getThumbnailPath(path);
            data.timestamp = System.currentTimeMillis();
            items.add(data);
        }
        new DataCache<List<ItemData>>().put("KEY_MEMORY_DATA_CONTAINER", items);

        RecyclerView header = (RecyclerView) findViewById(R.id.image_processing_header);
        RecyclerView filterList = (RecyclerView) findViewById(R.id.image_processing_filter_list);
        RecyclerView footer = (RecyclerView) findViewById(R.id.image_processing_footer);
        stickerView = (StickerView) findViewById(R.id.image_processing_sticker);
        scroller = new RecyclerScrollAnimator(header, filterList, footer);

        addMoreCallback = new ImageProcessingCallback(this);
        headerController = new HeaderListController(this, header, scroller, addMoreCallback);
        filterController = new FilterListController(this, filterList, scroller);
        previewController = new StickerPreviewController(this,
                (BIImageView) findViewById(R.id.image_processing_preview), stickerView, scroller);

        headerController.showHeaders(items, MAX_IMAGE_COUNT);
        List<FilterItem> filters = FilterImageTools.createItems(items);
        filterController.showFilters(items.get(0), filters);
        previewController.showStickers(items.get(0), filters);
        headerController.selectHeader(0);
        stickerAdapter = new StickerAdapter(this, stickerView);
        footer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        footer.setAdapter(stickerAdapter);
        stickerAdapter.loadImageStickers();

        findViewById(R.id.image_processing_back).setOnClickListener(this);
        findViewById(R.id.image_processing_confirm).setOnClickListener(this);
        headerTab = findViewById(R.id.image_processing_tab_filter);
        headerTab.setOnClickListener(this);
        findViewById(R.id.image_processing_tab_sticker).setOnClickListener(this);
        findViewById(R.id.image_processing_tab_text).setOnClickListener(this);
        // The cursor under the tabs springs to the third that was tapped.
        tabIndicator = findViewById(R.id.image_processing_tab_indicator);
        tabSpring = SpringSystem.create().createSpring();
        tabSpring.addListener(new TabSpringListener(this));
        tabSpring.setCurrentValue(0);
        scroller.slideInHeaderAndFooter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_processing_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.image_processing_confirm:
                setProcessing(false);
                break;
            case R.id.image_processing_tab_filter:
                tabSpring.setEndValue(0);
                scroller.slideInFilterList();
                break;
            case R.id.image_processing_tab_sticker:
                tabSpring.setEndValue(0.5);
                stickerAdapter.loadImageStickers();
                scroller.slideInFooter();
                break;
            case R.id.image_processing_tab_text:
                tabSpring.setEndValue(1);
                stickerAdapter.loadTextStickers();
                scroller.slideInFooter();
                break;
            default:
                break;
        }
    }

    void setTabSelected(boolean selected) {
        headerTab.setSelected(selected);
    }

    /**
     * 结束编辑: 保存当前图片上的贴纸并把结果交回上传页; 点击"添加"也走这里, 由上传页继续选图.
     */
    void setProcessing(boolean processing) {
        if (!processing) {
            previewController.saveStickers();
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PopEdittextActivity.REQUEST_EDIT_TEXT && resultCode == Activity.RESULT_OK
                && data != null) {
            stickerView.updateStickerText(data.getIntExtra(PopEdittextActivity.EXTRA_TEXT_INDEX, -1),
                    data.getStringExtra(PopEdittextActivity.EXTRA_TEXT));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerController != null) {
            headerController.release();
            filterController.release();
            previewController.release();
            addMoreCallback.release();
        }
    }
}
