/*
 * Watches scroll state on the home grid to time scroll statistics and, when scrolling stops near
 * the header, to hide the return-to-top view. Every non-idle state starts statistics and the idle
 * state ends them.
 */
package com.baidu.image.home;

import com.baidu.image.framework.statistics.trace.ListScrollStatistics;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

/**
 * 首页滚动事件
 */
class HomeScrollListener implements PlaAbsListView.OnScrollListener {

    final HomeBaseFragment fragment;
    
    HomeScrollListener(HomeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PlaAbsListView view, int scrollState) {
        // 0为停止滚动
        if (scrollState == SCROLL_STATE_IDLE) {
            // Uses the same 60 scroll threshold as the pull-up handler, so the view hides
            // consistently whether the list settles by fling or by pull.
            if (fragment.mGridView.getFirstVisiblePosition() == 0 && fragment.mGridView.getScrollCur() <= 60) {// 滑动到header回弹
                if (fragment.mReturnTopView.shouldShow()) {
                    fragment.mReturnTopView.setViewHide(true);
                }
            }
            // 结束统计
            ListScrollStatistics.endScrollStatistics();
        } else {
            // 开始统计
            ListScrollStatistics.startScrollStatistics();
        }
    }

    @Override
    public void onScroll(PlaAbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

}
