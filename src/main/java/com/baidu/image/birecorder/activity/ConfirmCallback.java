/*
 * Waits for recording to stop, then lets the activity's recorder finish the output, so finish()
 * never runs before the stop completes.
 */
package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.recorder.VideoRecorder;

class ConfirmCallback implements VideoRecorder.RecordCallback {
    final MediaRecorderActivity activity;

    ConfirmCallback(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopped() {
        activity.recorder.finish();
    }
}
