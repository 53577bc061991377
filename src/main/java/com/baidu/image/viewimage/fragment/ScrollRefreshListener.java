/*
 * Pull-to-refresh handler: it stamps the shared last-request time and asks the fragment for a
 * refresh without the full-page loading view.
 */
package com.baidu.image.viewimage.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新：重新取第一页，不显示整页的加载视图.
 */
class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    private final BaseFragment fragment;

    ScrollRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Stored in the static field, so the stamp is shared by every BaseFragment, not kept per
        // fragment.
        BaseFragment.sLastRequestTime = System.currentTimeMillis();
        // When refreshData returns false the pull indicator is closed here at once; otherwise it
        // stays open.
        if (!fragment.refreshData(false)) {
            refreshView.onRefreshComplete();
        }
    }
}
