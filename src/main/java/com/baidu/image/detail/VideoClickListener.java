/*
 * A single-tap handler for the video that toggles the player controls. It judges their current
 * state by whether the control progress bar is visible, then reports a video_click event with the
 * video duration.
 */
package com.baidu.image.detail;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.impl.GestureTouchListener;

class VideoClickListener implements GestureTouchListener.SingleTapListener {
    final VideoDetailItem fragment;

    VideoClickListener(VideoDetailItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        if (fragment.videoView.getControllProgressBar().getVisibility() == View.VISIBLE) {
            fragment.videoView.hideController();
        } else {
            fragment.videoView.showController();
        }

        long time = fragment.videoView.getVideoDuration();
        ImageStatisticsManager.getInstance().reportDetailEvent("video_click", null, time);
    }
}
