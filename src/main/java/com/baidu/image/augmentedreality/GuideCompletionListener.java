/*
 * When the guide video ends, rewinds it to the start and shows the play view again, so a tap on it
 * can restart playback.
 */
package com.baidu.image.augmentedreality;

import android.media.MediaPlayer;
import android.view.View;

class GuideCompletionListener implements MediaPlayer.OnCompletionListener {
	final GuideDialog.GuideLayout layout;

	GuideCompletionListener(GuideDialog.GuideLayout guidelayout) {
		super();
		layout = guidelayout;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		layout.videoView.seekTo(0);
		layout.playView.setVisibility(View.VISIBLE);
	}
}
