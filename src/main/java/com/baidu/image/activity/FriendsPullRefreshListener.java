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
     * Nothing loads while getCurrentScroll() is true. Type 1 also needs authorization, type 2
     * always loads, and other types never load.
     */
    @Override
    public void onLoadMore() {
        if (activity.refreshController.getCurrentScroll()) {
            return;
        }
        if ((activity.relationType == 1 && activity.authorized)
                || (activity.relationType == 2)) {
            activity.refreshController.fireLoadMore();
        }
    }
}
