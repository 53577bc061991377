/*
 * Forwards each auto-focus result to the activity's focusHandler as message 2, first removing any
 * pending message 2 so only one stays queued.
 */
package com.baidu.image.augmentedreality;

import android.hardware.Camera;

class ActivityAutoFocusCallback implements Camera.AutoFocusCallback {
	final ARMediaRecorderActivity activity;

	ActivityAutoFocusCallback(ARMediaRecorderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		this.activity.focusHandler.removeMessages(2);
		this.activity.focusHandler.sendEmptyMessage(2);
	}
}
