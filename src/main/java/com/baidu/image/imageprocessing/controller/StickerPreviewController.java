/*
 * Drives the large preview and the sticker layer for the current header. showStickers wires up
 * swipe handling and a loading placeholder; applyHeader then renames every filter item for the
 * header, previews its stored watermark filter and restores its stickers. A FILTER_FOOTER filter
 * value is previewed. A FILTER_HEADER change first saves the outgoing header's stickers and then
 * applies the new header. Swipes call selectFilter, which stores the watermark, posts a
 * FILTER_MIDDLE value and previews the item. showStickers must come before any event or swipe,
 * since filters and loadingDrawable are null until then.
 */
package com.baidu.image.imageprocessing.controller;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.filter.FilterImageTools;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.imageprocessing.model.StickerItem;
import com.baidu.image.imageprocessing.model.TaggedValue;
import com.baidu.image.imageprocessing.output.PhotoExporter;
import com.baidu.image.imageprocessing.sticker.StickerView;
import com.baidu.image.widget.BIImageView;

import java.util.List;

public class StickerPreviewController extends EventSubscriber<TaggedValue<Object>> {

    final static Handler handler = new Handler();

    private Context context;
    private RecyclerScrollAnimator scroller;
    BIImageView imageView;
    private StickerView stickerView;
    private View parentView;

    private ItemData currentHeader;
    private int mode;

    /**
     * Index of the previewed filter item; showFilterPreview sets it and SwipeListener steps it.
     */
    int selectedIndex = 0;

    List<FilterItem> filters;

    /**
     * Touch-down and touch-up x positions, written by SwipeListener.
     */
    float downX;
    float upX;

    AnimationDrawable loadingDrawable;

    public StickerPreviewController(Context context, BIImageView imageView,
                                    StickerView stickerView,
                                    RecyclerScrollAnimator scroller) {
        this.context = context;
        this.imageView = imageView;
        this.scroller = scroller;
        this.stickerView = stickerView;
        // The parent view is captured once here and later handed to saveViewAsImage.
        this.parentView = (View) stickerView.getParent();
    }

    public void showStickers(ItemData header, List<FilterItem> filters) {
        this.currentHeader = header;
        this.filters = filters;
        imageView.setOnTouchListener(new SwipeListener(this));

        loadingDrawable = (AnimationDrawable) context.getResources().
                getDrawable(R.drawable.progress_loading);
        imageView.getHierarchy().setPlaceholderImage(loadingDrawable);

        applyHeader(header);
    }

    @Override
    protected void onEvent(TaggedValue<Object> event) {
        if (event.getValue() instanceof FilterItem) {
            FilterItem filterItem = (FilterItem) event.getValue();
            if (event.getPosition() == TaggedValue.Position.FILTER_FOOTER) {
                onFooterSelected(filterItem);
            }
        } else if (event.getValue() instanceof ItemData) {
            if (event.getPosition() == TaggedValue.Position.FILTER_HEADER) {
                // Saving happens before currentHeader changes, so the stickers are stored for the
                // header being left.
                saveStickers();
                currentHeader = (ItemData) event.getValue();
                applyHeader(currentHeader);
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    void selectFilter(int position) {
        PhotoExporter.setWatermarkData(currentHeader, filters.get(position));
        registerSticky(new TaggedValue<Object>(TaggedValue.Position.FILTER_MIDDLE,
                filters.get(position)));
        onFooterSelected(filters.get(position));
    }

    public void saveStickers() {
        saveState(true);
    }

    /**
     * Reads the stickers from the view into the StickerItem of currentHeader and passes parentView
     * along to saveViewAsImage. With clearAfterSave, which saveStickers passes as true, the layer
     * is emptied afterwards.
     */
    public void saveState(boolean clearAfterSave) {
        StickerItem stickerItem = PhotoExporter.findOrCreateStickerData(currentHeader);
        stickerView.clearFocus();
        stickerItem.setStickers(stickerView.getStickers());
        PhotoExporter.saveViewAsImage(stickerItem, parentView);
        if (clearAfterSave) {
            stickerView.clearStickers();
        }
    }

    private void applyHeader(ItemData header) {
        // Each item gets the header's name as its label and the path of the filter file for that
        // name and type as its alias. Its intensity becomes its own index, which showFilterPreview
        // later reads as selectedIndex.
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).setLabel(header.name);
            filters.get(i).setAlias(FilterImageTools.getOrCreateFilterFile(
                    header.name,
                    filters.get(i).getFilterType()
            ).getAbsolutePath());
            filters.get(i).setIntensity(i);
        }

        FilterItem watermark = PhotoExporter.findOrCreateWatermarkData(header);
        // Mode 0, the default, previews as a still image. Any other mode sets the GIF flag, which
        // changes only the empty-file message.
        showFilterPreview(watermark, mode != 0);

        StickerItem stickerItem = PhotoExporter.findOrCreateStickerData(header);
        stickerView.setImage(header);
        stickerView.setWaterMark(stickerItem.getStickers());
    }

    private void onFooterSelected(FilterItem filterItem) {
        showFilterPreview(filterItem, false);
    }

    /**
     * Clears the current image and starts the placeholder animation that ShowPreviewRunnable
     * stops.
     */
    private void showFilterPreview(FilterItem filterItem, boolean isGif) {
        ImageLoader.clearView(imageView);
        loadingDrawable.start();
        selectedIndex = filterItem.getIntensity();
        ApplyStickerOperation op = new ApplyStickerOperation(this, filterItem, isGif);
        op.cancel();
    }
}
