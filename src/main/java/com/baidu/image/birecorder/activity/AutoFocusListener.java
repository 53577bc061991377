/*
 * Receives the camera's auto-focus result and, whether or not focusing succeeded, asks the
 * activity's handler to hide the focus indicator.
 */
package com.baidu.image.birecorder.activity;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final MediaRecorderActivity activity;

    AutoFocusListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // message 2 hides the focus indicator
        activity.handler.removeMessages(2);
        activity.handler.sendEmptyMessage(2);
    }
}
