/*
 * Click handler for the record control; every click is forwarded to the activity's
 * toggleRecording.
 */
package com.baidu.image.augmentedreality;

import android.view.View;

/**
 * 录制与停止录制
 */
class RecorderClickListener implements View.OnClickListener {

    final ARMediaRecorderActivity activity;

    RecorderClickListener(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleRecording();
    }

}
