/*
 * Answers the upload exit confirm dialog. Both buttons dismiss it, and only confirm goes on to
 * leave the screen through exitWithoutUpload.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

class VideoUploadExitConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

    final VideoUploadActivity activity;

    VideoUploadExitConfirmListener(VideoUploadActivity videouploadactivity) {

        activity = videouploadactivity;
    }

    @Override
    public void onConfirm() {

        activity.exitDialog.dismiss();
        activity.exitWithoutUpload();
    }

    @Override
    public void onCancel() {

        activity.exitDialog.dismiss();
    }
}
