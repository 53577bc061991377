/*
 * Player event callbacks for the full-screen player. Pauses and seeks are reported to statistics,
 * each tagged with the video duration as text; start events are ignored.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.video.BDVideoView;

class VideoFullPlayerListener implements BDVideoView.PlayerEventListener {

    final VideoFullPlayerActivity activity;

    VideoFullPlayerListener( VideoFullPlayerActivity videofullplayeractivity) {

        activity = videofullplayeractivity;
    }

    @Override
    public void onVideoPaused() {
        // The total duration is what gets reported, not the current playback position.
        long l = activity.mBDVideoView.getVideoDuration();
        ImageStatisticsManager.getInstance().reportFullscreen("pause", String.valueOf(l));
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoSeeked() {
        long l = activity.mBDVideoView.getVideoDuration();
        ImageStatisticsManager.getInstance().reportFullscreen("slipclick", String.valueOf(l));
    }
}
