/*
 * Sets the activity's dialog field back to null when that dialog is dismissed, so the activity no
 * longer refers to it.
 */
package com.baidu.image.imageprocessing;

import android.content.DialogInterface;

class ImageProcessingDismissListener implements DialogInterface.OnDismissListener {

    final ImageProcessingActivity activity;

    ImageProcessingDismissListener(ImageProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        activity.dialog = null;
    }
}
