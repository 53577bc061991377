/*
 * Handles the upload page's exit confirmation dialog: confirm closes it and calls cancelAndFinish,
 * and cancel only closes it, leaving the user on the page.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

/**
 * 上传页确认对话框的回调监听器
 *
 */

class PictureUploadDialogListener implements BIConfirmDialog.ConfirmDialogListener {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureUploadDialogListener(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public void onConfirm() {
        // Both buttons dismiss; only confirm goes on to cancelAndFinish.
        activity.exitDialog.dismiss();
        activity.cancelAndFinish();
    }

    @Override
    public void onCancel() {
        activity.exitDialog.dismiss();
    }
}
