package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.controller.CameraRecorder;

/**
 * After the stop, clears the session recording and leaves with RESULT_CANCELED.
 */
class CancelEditCallback implements CameraRecorder.StopCallback {
    final CancelDialogListener dialogListener;

    CancelEditCallback(CancelDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onStopped() {
        // Discard runs before finishWithResult, which releases the recorder.
        dialogListener.activity.discardRecording();
        dialogListener.activity.finishWithResult(false);
    }
}
