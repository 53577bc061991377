/*
 * Finished listener that puts the activity back to resetStage 0 and shows the reset button if it
 * exists.
 */
package com.baidu.image.augmentedreality;

import android.view.View;

class ResetStateCallback implements ARMediaRecorderController.RecordFinishedListener {

    final ARMediaRecorderActivity activity;

    ResetStateCallback(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.resetStage = 0;
        if (activity.resetButton != null) {
            activity.resetButton.setVisibility(View.VISIBLE);
        }
    }
}
