/*
 * Closes FriendsRelationActivity when its contact-permission dialog is dismissed and the per-user
 * "allow read contact" preference is not true. Dismissal after a confirm keeps the page open.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;

/**
 * 通讯录权限对话框关闭监听器，未授权时关闭页面
 *
 */

class ContactDialogDismissListener implements DialogInterface.OnDismissListener {

    final /* synthetic */ FriendsRelationActivity activity;
    ContactDialogDismissListener(FriendsRelationActivity friendsRelationActivity) {
        this.activity = friendsRelationActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The key goes through AppPrefs.appendUserId, so each user has a separate answer; it is
        // the key ContactPermissionDialogListener writes.
        if (!BaiduImageApplication.getInstance().getPreferences().readBoolean(AppPrefs.appendUserId("shared_prefs_allow_read_contact"))) {
            this.activity.finish();
        }
    }
}
