/*
 * Turns pull-to-refresh and load-more gestures into presenter calls, skipping them while a load is
 * running or, for load-more, when no data remains.
 */
package com.baidu.image.home;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.pulllist.PullRefreshController.LoadListener;

/**
 * 首页下拉刷新和加载更多
 */
class HomeRefreshListener implements LoadListener {

    
    final HomeBaseFragment fragment;
    
    HomeRefreshListener(HomeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The statistics event is reported on every pull, even when the refresh itself is skipped.
        ImageStatisticsManager.getInstance().reportPageEventSimple("discover", "topDrop");
        if (fragment.mPresenter != null && !fragment.mPresenter.isLoading()) {
            fragment.mPresenter.pullToRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // All three checks must pass, so repeated scroll-to-bottom callbacks cannot start
        // overlapping page loads.
        if (fragment.mPresenter != null && !fragment.mPresenter.isLoading()
                && !fragment.mPresenter.isNoMoreData()) {
            fragment.mPresenter.loadNextPage();
        }
    }

}
