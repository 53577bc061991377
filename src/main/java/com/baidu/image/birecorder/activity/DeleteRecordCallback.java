/*
 * Runs once a stop completes and only resets PixelSink, discarding captured data; unlike the
 * cancel path, it does not finish the activity.
 */
package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.birecorder.recorder.VideoRecorder;

class DeleteRecordCallback implements VideoRecorder.RecordCallback {
    final MediaRecorderActivity activity;

    DeleteRecordCallback(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopped() {
        PixelSink.getInstance().reset();
    }
}
