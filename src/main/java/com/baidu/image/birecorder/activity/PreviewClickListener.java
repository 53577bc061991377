/*
 * On a preview click, toggles recording, brings back the controller, and hides the preview view.
 */
package com.baidu.image.birecorder.activity;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final MediaRecorderActivity activity;

    PreviewClickListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleRecording();
        activity.controllerView.setVisibility(View.VISIBLE);
        activity.videoShowView.setVisibility(View.GONE);
        // Clearing the animation stops the looping preview animation on the now-hidden view.
        activity.videoShowView.clearAnimation();
    }
}
