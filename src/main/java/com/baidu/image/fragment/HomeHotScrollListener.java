package com.baidu.image.fragment;

import com.baidu.image.framework.statistics.trace.ListScrollStatistics;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

/**
 * Times the scrolling of the hot grid.
 */
class HomeHotScrollListener implements PlaAbsListView.OnScrollListener {

    HomeHotScrollListener(HomeHotFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(PlaAbsListView view, int scrollState) {
        if (scrollState == 0) {
            ListScrollStatistics.endScrollStatistics();
        } else {
            ListScrollStatistics.startScrollStatistics();
        }
    }

    @Override
    public void onScroll(PlaAbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
