/*
 * Confirm handler for the no-material prompt; it only dismisses the dialog, and the dismiss
 * listener attached to that dialog then finishes the face screen.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BINormalDialog;

class FaceMaterialDialogListener implements BINormalDialog.NormalDialogListener {

    final FaceMaterialCallback callback;
    final BINormalDialog dialog;

    FaceMaterialDialogListener(FaceMaterialCallback callback, BINormalDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

}
