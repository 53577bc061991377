/*
 * Starts the activity's recorder on every click, with no check of its running state.
 */
package com.baidu.image.audiorecorder;

import android.view.View;

class StartClickListener implements View.OnClickListener {
	final AudioRecorderActivity activity;

	StartClickListener(AudioRecorderActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.recorder.start();
	}
}
