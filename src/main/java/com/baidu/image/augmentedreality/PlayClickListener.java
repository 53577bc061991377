/*
 * Hides the play overlay and starts the guide video; GuideCompletionListener shows the overlay
 * again once playback ends.
 */
package com.baidu.image.augmentedreality;

import android.view.View;

class PlayClickListener implements android.view.View.OnClickListener {
	final GuideDialog.GuideLayout layout;

	PlayClickListener(GuideDialog.GuideLayout guidelayout) {
		super();
		layout = guidelayout;
	}

	public void onClick(View view) {
		layout.playView.setVisibility(View.GONE);
		layout.videoView.start();
	}
}
