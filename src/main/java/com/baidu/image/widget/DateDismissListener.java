/*
 * Sets the owning date dialog's listener field to null when the dialog is dismissed, releasing the
 * reference.
 */
package com.baidu.image.widget;

import android.content.DialogInterface;

/**
 * 对话框关闭后不再回调监听
 */
class DateDismissListener implements DialogInterface.OnDismissListener {
    final BIDateDialog owner;

    DateDismissListener(BIDateDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.listener = null;
    }
}
