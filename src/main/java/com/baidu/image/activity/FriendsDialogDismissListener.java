/*
 * Reads the address book authorization setting at the moment the dialog closes and finishes
 * FriendsRelationActivity only when it is false. An authorized user stays on the page.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;

import com.baidu.image.BaiduImageApplication;

/**
 * Finishes FriendsRelationActivity on dialog dismiss when the address book is not authorized.
 */
class FriendsDialogDismissListener implements DialogInterface.OnDismissListener {

    FriendsDialogDismissListener(FriendsRelationActivity activity) {
        this.activity = activity;
    }

    private final FriendsRelationActivity activity;
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!BaiduImageApplication.getInstance().getSettings().isAddressBookAuthorized()) {
            activity.finish();
        }
    }

}
