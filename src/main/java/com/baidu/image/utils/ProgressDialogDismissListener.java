/*
 * Clears the shared UiUtils.progressDialog reference whenever a dialog it listens to is dismissed.
 */
package com.baidu.image.utils;

import android.content.DialogInterface;

final class ProgressDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        UiUtils.progressDialog = null;
    }
}
