package com.baidu.image.home;

import com.baidu.image.framework.statistics.trace.ListScrollStatistics;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

/**
 * 首页列表滚动统计
 */
class ScrollListener implements PlaAbsListView.OnScrollListener {

    final HomeBaseFragment fragment;

    ScrollListener(HomeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PlaAbsListView view, int scrollState) {
        // 0为停止滚动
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
