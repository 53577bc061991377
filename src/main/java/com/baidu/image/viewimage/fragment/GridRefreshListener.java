/*
 * Reloads the grid from its first page when the user pulls to refresh.
 */
package com.baidu.image.viewimage.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新：重新取第一页，不显示整页的加载视图.
 */
class GridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    private final BaseFragment fragment;

    GridRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // The refresh time is stored in a static field that all BaseFragment instances share.
        BaseFragment.sLastRequestTime = System.currentTimeMillis();
        // When refreshData(false) returns false, the refresh indicator is closed here.
        if (!fragment.refreshData(false)) {
            refreshView.onRefreshComplete();
        }
    }
}
