/*
 * Listener for the upload activity's confirm dialog: both buttons dismiss it, and only confirm
 * then calls onDialogConfirmed, after the dialog is already closed.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

class PictureUploadConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

	final PictureUploadAcitvity activity;

	PictureUploadConfirmListener(PictureUploadAcitvity activity) {
		this.activity = activity;
	}

	@Override
    public void onConfirm() {
        activity.confirmDialog.dismiss();
        activity.onDialogConfirmed();
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }
}
