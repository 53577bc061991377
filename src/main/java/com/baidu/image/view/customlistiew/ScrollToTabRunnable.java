/*
 * Scrolls the enclosing horizontal scroll view so the tab at index comes into view when its left
 * edge is off the left of the screen or past a right-hand limit.
 */
package com.baidu.image.view.customlistiew;

import android.view.View;

import com.baidu.image.utils.UiUtils;

class ScrollToTabRunnable implements Runnable {

    final IndicatorListView listView;
    final int index;

    ScrollToTabRunnable(final IndicatorListView listView, final int index) {
        this.listView = listView;
        this.index = index;
    }

    @Override
    public void run() {
        View child = listView.getChildAt(index);
        final int[] location = new int[2];
        child.getLocationOnScreen(location);
        // Example: a screen width of 1080 px, 40 dp equal to 120 px and a child 200 px wide give a
        // limit of 760. A tab at x 900 scrolls by 900 so it moves toward the left edge, and a tab
        // at x -50 scrolls by -50 back to 0.
        int maxleft = UiUtils.getScreenWidth(listView.getContext()) - UiUtils.dipToPx(listView.getContext(), 40.0F) - child.getWidth();
        if (location[0] > maxleft || location[0] < 0) {
            listView.scrollView.smoothScrollBy((location[0]), 0);
        }
    }
}
