package com.baidu.image.activity;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.video.VideoControllerBar;

class VideoFullControllerListener implements VideoControllerBar.ZoomListener {
    final VideoFullPlayerActivity activity;

    VideoFullControllerListener(VideoFullPlayerActivity videofullplayeractivity) {
        activity = videofullplayeractivity;
    }

    @Override
    public void onZoomToFull() {
    }

    @Override
    public void onZoomToSmall() {
        // Playback is paused and the player released before finishing. The duration is still read
        // from the view afterwards for the report.
        activity.pausePlayback();
        activity.releasePlayer();
        activity.finish();
        ImageStatisticsManager.getInstance().reportFullscreen("down_exitfull", String.valueOf(activity.mBDVideoView.getVideoDuration()));
    }
}
