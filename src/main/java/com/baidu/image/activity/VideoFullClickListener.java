package com.baidu.image.activity;

import android.view.View;

class VideoFullClickListener implements View.OnClickListener {
    final VideoFullPlayerActivity activity;

    VideoFullClickListener(VideoFullPlayerActivity videofullplayeractivity) {
        activity = videofullplayeractivity;
    }

    @Override
    public void onClick(View view) {
        // Same toggle as the single-tap listener: a visible controller is hidden and a hidden one
        // shown.
        if (activity.mBDVideoView.getControllProgressBar().getVisibility() == View.VISIBLE) {
            activity.mBDVideoView.hideController();
            return;
        } else {
            activity.mBDVideoView.showController();
            return;
        }
    }
}
