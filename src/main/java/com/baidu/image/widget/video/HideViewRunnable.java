package com.baidu.image.widget.video;

import android.view.View;

class HideViewRunnable implements Runnable {

	final BDVideoView videoView;

	HideViewRunnable(BDVideoView view) {
		videoView = view;
	}

	@Override
	public void run() {
		// Skips quietly when no progress bar is set.
		if (videoView.progressBar != null) {
			videoView.progressBar.setVisibility(View.GONE);
		}
	}
}
