/*
 * On a confirm click, requests a stop whose callback finishes the output, shows a progress message
 * while that runs, and clears the confirm view's looping animation.
 */
package com.baidu.image.birecorder.activity;

import android.view.View;

import com.baidu.image.birecorder.R;

class ConfirmShowClickListener implements View.OnClickListener {
    final MediaRecorderActivity activity;

    ConfirmShowClickListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopRecording(new ConfirmShowCallback(this));
        activity.showProgress("",
                activity.getString(R.string.record_camera_progress_message));
        activity.confirmShowView.clearAnimation();
    }
}
