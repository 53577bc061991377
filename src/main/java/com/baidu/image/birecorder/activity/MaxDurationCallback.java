/*
 * Created by RecordHandler when the duration ceiling is reached; once the stop completes, it
 * finishes the recorder's output.
 */
package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.recorder.VideoRecorder;

class MaxDurationCallback implements VideoRecorder.RecordCallback {
    final RecordHandler handler;

    MaxDurationCallback(RecordHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStopped() {
        handler.activity.recorder.finish();
    }
}
