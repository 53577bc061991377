/*
 * Toggles pause and resume on the activity's recorder; it does nothing when the recorder is not
 * running, so it never starts a recording.
 */
package com.baidu.image.audiorecorder;

import android.view.View;

class RecordToggleListener implements View.OnClickListener {
	final AudioRecorderActivity activity;

	RecordToggleListener(AudioRecorderActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.recorder.isRunning()) {
			if (activity.recorder.isPaused()) {
				activity.recorder.resume();
			} else {
				activity.recorder.pause();
			}
		}
	}
}
