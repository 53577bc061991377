/*
 * Runs once a cancel-triggered stop completes: it resets PixelSink, then finishes the activity
 * with a false result through the dialog listener's activity.
 */
package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.engine.PixelSink;
import com.baidu.image.birecorder.recorder.VideoRecorder;

class CancelEditCallback implements VideoRecorder.RecordCallback {
    final CancelDialogListener dialogListener;

    CancelEditCallback(CancelDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onStopped() {
        PixelSink.getInstance().reset();
        dialogListener.activity.finishWithResult(false);
    }
}
