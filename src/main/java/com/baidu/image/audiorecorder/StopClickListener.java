/*
 * Stops the activity's recorder on every click, without checking whether it is running.
 */
package com.baidu.image.audiorecorder;

import android.view.View;

class StopClickListener implements View.OnClickListener {
	final AudioRecorderActivity activity;

	StopClickListener(AudioRecorderActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.recorder.stop();
	}
}
