/*
 * Computes the thumbnail size from the grid width on the first global layout, then removes itself
 * with the removal call that matches the platform level. It does not wait for a nonzero width.
 */
package com.baidu.image.mediaselector;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class GridWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MultiMediaSelectorFragment fragment;

    GridWidthLayoutListener(MultiMediaSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        int totalWidth = fragment.gridView.getWidth();
        // With a width of 0, this gives max(1, 0) = 1 column and a thumbnail size of (0 - 0) / 1 =
        // 0.
        int columnCount = Math.max(1, totalWidth / MultiMediaSelectorFragment.columnWidth);
        int columnWidth = (totalWidth - (MultiMediaSelectorFragment.columnSpacing * (columnCount - 1))) / columnCount;
        fragment.mediaAdapter.setThumbSize(columnWidth);
        // Because the listener is removed at once, later resizes do not recompute the size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

}
