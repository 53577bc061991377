/*
 * Pauses the guide video whenever the dialog is dismissed, whether by the start button or any
 * other way.
 */
package com.baidu.image.augmentedreality;

import android.content.DialogInterface;

class GuideDismissListener implements DialogInterface.OnDismissListener {
	
	final GuideDialog.GuideLayout layout;

	GuideDismissListener(GuideDialog.GuideLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		layout.videoView.pause();
	}

}
