/*
 * Finishes the face screen once the no-material prompt is dismissed, reaching the activity through
 * the result callback that created the prompt.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;

class FaceMaterialDismissListener implements DialogInterface.OnDismissListener {

    final FaceMaterialCallback callback;

    FaceMaterialDismissListener(FaceMaterialCallback callback) {
        this.callback = callback;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.activity.finish();
    }

}
