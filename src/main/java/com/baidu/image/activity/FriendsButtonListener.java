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
     * Shows the loading state first, then turns on auto load in the refresh controller.
     */
    @Override
    public void onClick(View view) {
        activity.emptyView.setLoading(true);
        activity.refreshController.setAutoLoad(true);
    }
}
