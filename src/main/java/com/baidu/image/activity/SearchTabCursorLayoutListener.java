/*
 * Runs on every global layout of the search screen to set up the tab cursor from its measured
 * width: green colour, a half-width cursor, two tabs, and the position of the current tab.
 */
package com.baidu.image.activity;

import android.view.ViewTreeObserver;

import com.baidu.image.R;

class SearchTabCursorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchActivity activity;

    SearchTabCursorLayoutListener(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public void onGlobalLayout() {
        activity.mTabCursorView.setCursorColor(activity.getResources().getColor(R.color.common_green_color));
        // The width is only known after layout. A 600-pixel view gives a 300-pixel cursor, one
        // width per tab.
        activity.mTabCursorView.setCursorWidth(activity.mTabCursorView.getWidth() / 2);
        // A currentTab other than 0 or 1 leaves the cursor position unchanged.
        if (activity.currentTab == 0)
            activity.mTabCursorView.setCurrentNum(0);
        else
        if (activity.currentTab == 1)
            activity.mTabCursorView.setCurrentNum(1);
        activity.mTabCursorView.setTabNum(2);
    }
}
