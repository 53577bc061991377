/*
 * Clears UiUtils' shared progressDialog reference whenever the dialog it is attached to is
 * dismissed.
 */
package com.baidu.image.utils;

import android.content.DialogInterface;

/**
 * loading消失后，监听事件
 *
 */
final class ClearProgressDialogListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        UiUtils.progressDialog = null;
    }
}
