/*
 * Handles the dialog about uploading original images. Confirm closes it if it is showing and
 * stores false under the per-user first-time key, so PictureOriginCheckedListener skips the dialog
 * later. Cancel turns noticeSwitch back off and closes the dialog, leaving the preference as it
 * was.
 */
package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.widget.BIConfirmDialog;

/**
 * 原图提示对话框的点击监听器
 *
 */

class PictureUploadOriginDialogListener implements BIConfirmDialog.ConfirmDialogListener {

    final /* synthetic */ PictureUploadAcitvity activity;

    final /* synthetic */ BIConfirmDialog dialog;

    PictureUploadOriginDialogListener(PictureUploadAcitvity pictureuploadacitvity, BIConfirmDialog biconfirmdialog) {
        activity = pictureuploadacitvity;
        dialog = biconfirmdialog;
    }

    @Override
    public void onConfirm() {
        // The isShowing test keeps a second dismiss from running on a closed dialog.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        BaiduImageApplication.getInstance().getPreferences().putBoolean(AppPrefs.appendUserId("shared_prefs_upload_first_origin_switch"), false);
    }

    @Override
    public void onCancel() {
        // Unchecking the switch undoes the selection that opened this dialog.
        activity.noticeSwitch.setChecked(false);
        dialog.dismiss();
    }
}
