package com.baidu.image.activity;

import android.view.View;

/**
 * Listener of button in FriendsRelationActivity.
 */
class FriendsButtonListener implements View.OnClickListener {

    FriendsButtonListener(FriendsRelationActivity activity) {
        this.activity = activity;
    }

    private final FriendsRelationActivity activity;
    /**
     * Shows the loading state first, then turns on auto load-more in the list.
     */
    @Override
    public void onClick(View view) {
        activity.emptyWarnView.setLoading(true);
        activity.mListView.setAutoLoadMore(true);
    }
}
