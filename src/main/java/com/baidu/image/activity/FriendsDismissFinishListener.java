/*
 * Ties the closing of a dialog to leaving FriendsRelationActivity: whichever way the dialog is
 * closed, the activity passed in is finished.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;

/**
 * Finishes the activity when the dialog is dismissed.
 */
class FriendsDismissFinishListener implements DialogInterface.OnDismissListener {

    FriendsDismissFinishListener(FriendsRelationActivity activity) {
        this.activity = activity;
    }

    private final FriendsRelationActivity activity;
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
