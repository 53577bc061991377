/*
 * Stop callback that resets the activity's recording once the stop completes, leaving the reset
 * control as it is.
 */
package com.baidu.image.augmentedreality;

class ResetRecordingCallback implements ARMediaRecorderController.RecordStopCallback {
    final ARMediaRecorderActivity activity;

    ResetRecordingCallback(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        activity.resetRecording();
    }
}
