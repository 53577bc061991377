/*
 * Sizes the upload grid's cells once the grid has been laid out and its width is known, then
 * unregisters itself so the sizing runs only once.
 */
package com.baidu.image.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * 图片宫格布局完成后计算单元格尺寸的监听器
 *
 */

class PictureGridLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureGridLayoutListener(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        try {
            int width = activity.gridView.getWidth();
            // For example, width 1080, gridItemImageSize 300 and gridItemSpaceSize 10 give 3
            // columns and itemSize (1080 - 20) / 3 = 353.
            int columns = width / PictureUploadAcitvity.gridItemImageSize;
            int spacing = PictureUploadAcitvity.gridItemSpaceSize;
            // If the width is under gridItemImageSize, columns is 0 and this division throws; the
            // catch then leaves the item size unchanged.
            int itemSize = (width - spacing * (columns - 1)) / columns;
            activity.gridAdapter.setItemSize(itemSize);
        } catch (Throwable t) {
        }
        // removeOnGlobalLayoutListener exists from API 16; older versions need the earlier
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
