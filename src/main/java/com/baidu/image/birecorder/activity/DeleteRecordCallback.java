package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.controller.CameraRecorder;

/**
 * After the delete button's stop, discards the recording and keeps the screen open.
 */
class DeleteRecordCallback implements CameraRecorder.StopCallback {
    final MediaRecorderActivity activity;

    DeleteRecordCallback(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopped() {
        activity.discardRecording();
    }
}
