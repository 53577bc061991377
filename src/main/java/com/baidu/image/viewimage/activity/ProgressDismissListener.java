/*
 * Runs on every dismissal of the progress dialog: it cancels the request, if any, and clears the
 * activity's progressDialog reference.
 */
package com.baidu.image.viewimage.activity;

import android.content.DialogInterface;

import com.baidu.image.viewimage.sapi.BL;

/**
 * 用户关掉进度框时取消对应的业务请求（bl 可为 null）.
 */
class ProgressDismissListener implements DialogInterface.OnDismissListener {
    private final ImageNetBaseActivity activity;
    private final BL bl;

    ProgressDismissListener(ImageNetBaseActivity activity, BL bl) {
        this.activity = activity;
        this.bl = bl;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (bl != null) {
            bl.cancel();
        }
        // Clearing the reference tells the activity that no dialog is showing.
        activity.progressDialog = null;
    }
}
