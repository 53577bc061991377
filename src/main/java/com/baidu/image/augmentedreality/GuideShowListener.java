/*
 * Each time the dialog is shown, builds an android.resource URI from the activity's package name
 * and a fixed numeric path, sets it on the video view and starts playback.
 */
package com.baidu.image.augmentedreality;

import android.content.DialogInterface;
import android.net.Uri;

class GuideShowListener implements DialogInterface.OnShowListener {
	final GuideDialog.GuideLayout layout;

	GuideShowListener(GuideDialog.GuideLayout guidelayout) {
		super();
		layout = guidelayout;
	}

	public void onShow(DialogInterface dialog) {
		String videoPath = (new StringBuilder())
				.append("android.resource://")
				.append(layout.activity.getPackageName())
				.append("/2131230742").toString();
		layout.videoView.setVideoURI(Uri.parse(videoPath));
		layout.videoView.start();
	}
}
