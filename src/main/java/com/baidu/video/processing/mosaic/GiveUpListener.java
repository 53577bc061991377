/*
 * Handles the give-up confirmation dialog. Confirming logs the choice, closes the dialog and
 * finishes the activity with RESULT_CANCELED; cancelling logs the choice and only closes the
 * dialog.
 */
package com.baidu.video.processing.mosaic;

import android.app.Activity;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.BIConfirmDialog;

class GiveUpListener implements BIConfirmDialog.ConfirmDialogListener {

	final VideoMosaicActivity activity;

	GiveUpListener(VideoMosaicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The dialog is dismissed before finish so it does not outlive the activity window.
		if (activity.giveUpDialog.isShowing()) {
			activity.giveUpDialog.dismiss();
		}
		ImageStatisticsManager.getInstance().reportPageEventWithPos("videoeditor", "giveupedit",
			"giveup");
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	@Override
	public void onCancel() {
		ImageStatisticsManager.getInstance().reportPageEventWithPos("videoeditor", "giveupedit", "cancel");
		activity.giveUpDialog.dismiss();
	}
}
