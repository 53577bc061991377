/*
 * Handles the area dialog's cancel button: a registered listener gets onCancel and the dialog
 * stays open for it to close, while with no listener the dialog dismisses itself.
 */
package com.baidu.image.view;

import android.view.View;

class AreaDialogCancelClickListener implements View.OnClickListener {
    final BIAreaDialog dialog;

    AreaDialogCancelClickListener(BIAreaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        } else {
            dialog.dismiss();
        }
    }
}
