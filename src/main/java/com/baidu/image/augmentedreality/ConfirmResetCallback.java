/*
 * Runs after a confirmed stop: resets the activity's recording, then turns the activity's reset
 * control off through its static helper.
 */
package com.baidu.image.augmentedreality;

class ConfirmResetCallback implements ARMediaRecorderController.RecordStopCallback {

    final ConfirmDialogListener parent;

    ConfirmResetCallback(ConfirmDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStop() {
        parent.activity.resetRecording();
        ARMediaRecorderActivity.setResetEnabled(parent.activity, false);
    }
}
