/*
 * Finished listener that moves the activity to resetStage 2 and tells its recorder to finish
 * encoding.
 */
package com.baidu.image.augmentedreality;

class StartRecordingCallback implements ARMediaRecorderController.RecordFinishedListener {

    final ARMediaRecorderActivity activity;

    StartRecordingCallback(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.resetStage = 2;
        activity.recorder.finishEncoding();
    }
}
