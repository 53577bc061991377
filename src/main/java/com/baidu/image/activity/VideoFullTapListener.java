/*
 * Single-tap callback for the full-screen player. The visibility of the controller's progress bar
 * decides which way to toggle: visible means hide, anything else means show.
 */
package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.impl.GestureTouchListener;

class VideoFullTapListener implements GestureTouchListener.SingleTapListener {
    final VideoFullPlayerActivity activity;

    VideoFullTapListener(VideoFullPlayerActivity videofullplayeractivity) {
        activity = videofullplayeractivity;
    }

    @Override
    public void onTap() {
        // toggle the controller bar
        if (activity.mBDVideoView.getControllProgressBar().getVisibility() == View.VISIBLE) {
            activity.mBDVideoView.hideController();
            return;
        } else {
            activity.mBDVideoView.showController();
            return;
        }
    }
}
