/*
 * Handles the tag screen's confirm dialog: confirming dismisses it and closes the screen, while
 * cancelling only dismisses it and keeps the user on the screen.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

class TagPictureDialogListener implements BIConfirmDialog.ConfirmDialogListener {

	final TagPictureActivity activity;
	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onCancel() {
		activity.confirmDialog.dismiss();
	}
	
	TagPictureDialogListener(TagPictureActivity activity) {
        this.activity = activity;
    }

}
