/*
 * Handles the two buttons of the contact-access confirm dialog for FriendsRelationActivity.
 * Confirm stores true under the per-user "allow read contact" key, flags the activity, reloads it
 * and closes the dialog. Cancel stores false, closes the dialog, records refusal statistics and
 * finishes the activity.
 */
package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.config.stat.AddressBookStat;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.widget.BIConfirmDialog;

/**
 * 通讯录读取权限确认对话框的监听器
 *
 */

class ContactPermissionDialogListener implements BIConfirmDialog.ConfirmDialogListener {

    final /* synthetic */ FriendsRelationActivity activity;

    final /* synthetic */ BIConfirmDialog dialog;

    ContactPermissionDialogListener(FriendsRelationActivity friendsRelationActivity, BIConfirmDialog bIConfirmDialog) {
        this.activity = friendsRelationActivity;
        this.dialog = bIConfirmDialog;
    }

    @Override
    public void onConfirm() {
        // Persisted first so the choice survives the page, and so a dismiss listener that reads
        // this key sees true.
        BaiduImageApplication.getInstance().getPreferences().putBoolean(AppPrefs.appendUserId("shared_prefs_allow_read_contact"), true);
        // Set before reloadAll so the activity sees contact access as allowed while loading.
        this.activity.allowReadContact = true;
        this.activity.reloadAll();
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // Stored false rather than left unset, so the refusal is remembered for this user.
        BaiduImageApplication.getInstance().getPreferences().putBoolean(AppPrefs.appendUserId("shared_prefs_allow_read_contact"), false);
        this.dialog.dismiss();
        StatUtil.onEvent(this.activity, AddressBookStat.ID, "refuseAppAuthority");
        // The page is closed on refusal; the second statistics report is sent after finish is
        // called.
        this.activity.finish();
        ImageStatisticsManager.getInstance().reportPageEventSimple("addressbook", "apprefuse");
    }
}
