package com.baidu.image.activity;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * Loads further relation pages on scroll; pull-to-refresh does nothing here.
 */
class FriendsRelationRefreshListener implements PullRefreshController.LoadListener {
    final FriendsRelationActivity activity;

    FriendsRelationRefreshListener(FriendsRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // No new request starts while a page is loading.
        if (!activity.friendsPresenter.isLoading()) {
            activity.friendsPresenter.loadMore();
        }
    }
}
