package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.controller.CameraRecorder;

/**
 * Runs after the stop started from the confirm hint, then finishes the recording as
 * ConfirmCallback does.
 */
class ConfirmShowCallback implements CameraRecorder.StopCallback {
    final ConfirmShowClickListener clickListener;

    ConfirmShowCallback(ConfirmShowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStopped() {
        clickListener.activity.videoRecorder.finish();
    }
}
