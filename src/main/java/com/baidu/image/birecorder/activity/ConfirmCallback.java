package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.controller.CameraRecorder;

/**
 * Runs once the recorder has stopped after the confirm button, then asks the recorder to finish
 * the recording.
 */
class ConfirmCallback implements CameraRecorder.StopCallback {
    final MediaRecorderActivity activity;

    ConfirmCallback(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopped() {
        activity.videoRecorder.finish();
    }
}
