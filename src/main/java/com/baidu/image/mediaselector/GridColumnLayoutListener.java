/*
 * Sizes the grid thumbnails once the grid has a measured width, then unregisters itself, so the
 * size is set only once.
 */
package com.baidu.image.mediaselector;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class GridColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    final MultiMediaSelectorFragment fragment;

    GridColumnLayoutListener(MultiMediaSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        // A width of 0 means the grid is not laid out yet; returning keeps the listener registered
        // so a later layout pass retries.
        if (fragment.gridView.getWidth() == 0) {
            return;
        }
        // Fits as many fixed-width columns as possible, at least one, then shares what is left
        // after the gaps; width 1000, columnWidth 300 and spacing 10 give 3 columns of (1000-20)/3
        // = 326.
        int columnCount = Math.max(1, fragment.gridView.getWidth() / MultiMediaSelectorFragment.columnWidth);
        int columnWidth = (fragment.gridView.getWidth() - MultiMediaSelectorFragment.columnSpacing * (columnCount - 1))
                / columnCount;

        fragment.mediaAdapter.setThumbSize(columnWidth);

        // API version < JELLY_BEAN and use deprecated method to remove this listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            //noinspection deprecation
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

}
