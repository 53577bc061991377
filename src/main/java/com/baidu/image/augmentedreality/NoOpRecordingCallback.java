/*
 * Stop callback that does nothing, for callers that must pass a callback but need no follow-up.
 */
package com.baidu.image.augmentedreality;

class NoOpRecordingCallback implements ARMediaRecorderController.RecordStopCallback {

    final ARMediaRecorderActivity activity;

    NoOpRecordingCallback(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
    }
}
