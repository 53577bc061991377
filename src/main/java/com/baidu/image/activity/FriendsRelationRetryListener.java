package com.baidu.image.activity;

import android.view.View;

/**
 * A tap on the error view loads the relations again.
 */
class FriendsRelationRetryListener implements View.OnClickListener {
    final FriendsRelationActivity activity;

    FriendsRelationRetryListener(FriendsRelationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadAll();
    }
}
