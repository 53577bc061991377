/*
 * Once the stop requested by a confirm click completes, finishes the recorder's output, reaching
 * the activity through the click listener that created it.
 */
package com.baidu.image.birecorder.activity;

import com.baidu.image.birecorder.recorder.VideoRecorder;

class ConfirmShowCallback implements VideoRecorder.RecordCallback {
    final ConfirmShowClickListener clickListener;

    ConfirmShowCallback(ConfirmShowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStopped() {
        clickListener.activity.recorder.finish();
    }
}
