/*
 * Adapts a record-finished notification into a stop callback: when recording finishes, it calls
 * the wrapped callback's onStop if one was given.
 */
package com.baidu.image.augmentedreality;

class ChainedRecordingCallback implements ARMediaRecorderController.RecordFinishedListener {

    final ARMediaRecorderActivity activity;
    final ARMediaRecorderController.RecordStopCallback callback;

    ChainedRecordingCallback(ARMediaRecorderActivity activity,
                             ARMediaRecorderController.RecordStopCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onStop();
        }
    }
}
