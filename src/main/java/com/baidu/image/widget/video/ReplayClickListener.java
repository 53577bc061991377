/*
 * On click, puts the shared PlaybackState state and mode back to -1, then restarts the view's
 * playback.
 */
package com.baidu.image.widget.video;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
	final BDVideoView videoView;

	ReplayClickListener(BDVideoView view) {
		videoView = view;
	}

	@Override
	public void onClick(View v) {
		PlaybackState.reset();
		videoView.restartPlayback();
	}
}
