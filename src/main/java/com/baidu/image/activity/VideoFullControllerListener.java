/*
 * Zoom callbacks for the full-screen player's controller bar. Zoom-large does nothing. Zoom-small
 * pauses the video, releases playback, closes the screen and reports the exit with the video
 * duration.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.video.VideoControllerBar;

class VideoFullControllerListener implements VideoControllerBar.ZoomSmallClickListener {
    final VideoFullPlayerActivity activity;

    VideoFullControllerListener(VideoFullPlayerActivity videofullplayeractivity) {
        activity = videofullplayeractivity;
    }

    @Override
    public void onZoomLarge() {
    }

    @Override
    public void onZoomSmall() {
        activity.mBDVideoView.getVideoController().pause();
        activity.mBDVideoView.releasePlayback();
        activity.finish();
        ImageStatisticsManager.getInstance().reportFullscreen("down_exitfull", String.valueOf(activity.mBDVideoView.getVideoDuration()));
    }
}
