/*
 * Clears the activity's dialog field when the dialog closes, so the activity stops holding a
 * dismissed dialog.
 */
package com.baidu.image.imageprocessing;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ImageProcessingActivity activity;

    DialogDismissListener(ImageProcessingActivity a) {
        activity = a;
    }

    @Override
    public void onDismiss(DialogInterface arg) {
        activity.dialog = null;
    }
}
