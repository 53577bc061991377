/*
 * After the mobile tip is confirmed, sets the static auto-play flag shared by every view, hides
 * the error view, marks the controller ready (play() requires it) and resumes playback.
 */
package com.baidu.image.widget.video;

import android.view.View;

class MobileTipConfirmListener implements VideoNetErrorView.OnMobileTipListener {

	final BDVideoView videoView;

	MobileTipConfirmListener(BDVideoView view) {
		videoView = view;
	}

	@Override
	public void onMobileTip() {
		BDVideoView.mobileAutoPlay = true;
		videoView.netErrorView.setVisibility(View.GONE);
		videoView.videoController.setReady(true);
		videoView.resumePlayback();
	}
}
