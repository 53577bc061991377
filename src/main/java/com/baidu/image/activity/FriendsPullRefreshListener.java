package com.baidu.image.activity;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * FriendsRelationActivity pull refresh listener.
 */
class FriendsPullRefreshListener implements PullRefreshController.LoadListener {

    FriendsPullRefreshListener(FriendsRelationActivity activity) {
        this.activity = activity;
    }

    private final FriendsRelationActivity activity;
    @Override
    public void onRefresh() {
    }

    /**
     * Nothing loads while a page is loading. Type 1 also needs authorization, type 2
     * always loads, and other types never load.
     */
    @Override
    public void onLoadMore() {
        if (activity.friendsPresenter.isLoading()) {
            return;
        }
        if ((activity.pageType == 1 && activity.allowReadContact)
                || (activity.pageType == 2)) {
            activity.friendsPresenter.loadMore();
        }
    }
}
