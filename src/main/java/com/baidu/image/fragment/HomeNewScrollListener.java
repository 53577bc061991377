/*
 * Brackets each scroll of a list with ListScrollStatistics calls: timing starts when the list
 * leaves the idle state and ends when it comes back to rest.
 */
package com.baidu.image.fragment;

import android.widget.AbsListView;

import com.baidu.image.framework.statistics.trace.ListScrollStatistics;

/**
 * Times the scrolling of the newest list.
 */
class HomeNewScrollListener implements AbsListView.OnScrollListener {

    HomeNewScrollListener(HomeNewFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll that turns into a fling is a second non-idle state, so start runs again
        // before the matching end.
        if (scrollState == SCROLL_STATE_IDLE) {
            ListScrollStatistics.endScrollStatistics();
        } else {
            ListScrollStatistics.startScrollStatistics();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
