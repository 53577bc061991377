/*
 * Reports player events for a video detail fragment: a pause sends a pause event and a seek sends
 * a slipclick event, each with the video duration, while a start reports nothing.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.video.BDVideoView;

class VideoPlaybackListener implements BDVideoView.PlayerEventListener {

    final VideoDetailFragment fragment;

    VideoPlaybackListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoPaused() {
        long time = fragment.videoView.getVideoDuration();
        ImageStatisticsManager.getInstance().reportDetailEvent("pause", null, time);
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoSeeked() {
        long time = fragment.videoView.getVideoDuration();
        ImageStatisticsManager.getInstance().reportDetailEvent("slipclick", null, time);
    }
}
