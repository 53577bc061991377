package com.baidu.image.widget.video;

import android.view.View;

class HideViewRunnable implements Runnable {

	final BDVideoView videoView;

	HideViewRunnable(BDVideoView view) {
		videoView = view;
	}

	@Override
	public void run() {
		// Skips quietly when no hint view is set.
		if (videoView.hintView != null) {
			videoView.hintView.setVisibility(View.GONE);
		}
	}
}
