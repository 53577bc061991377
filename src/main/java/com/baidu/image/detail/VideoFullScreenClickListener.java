/*
 * Handles the controller bar's zoom buttons for a video detail fragment. Zooming in reports a
 * slipfull_click event, hands the current player info to PlaybackState, marks the view full-screen
 * and starts VideoFullPlayerActivity with the picture. Zooming out does nothing.
 */
package com.baidu.image.detail;

import com.baidu.image.activity.VideoFullPlayerActivity;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.video.PlaybackState;
import com.baidu.image.widget.video.VideoControllerBar;

class VideoFullScreenClickListener implements VideoControllerBar.ZoomSmallClickListener {

    final VideoDetailFragment fragment;

    VideoFullScreenClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZoomLarge() {
        long time = fragment.videoView.getVideoDuration();
        ImageStatisticsManager.getInstance().reportDetailEvent("slipfull_click", null, time);
        // 保存现场
        PlaybackState.setListener( fragment.videoView.getPlayerInfo());
        fragment.videoView.setToFullScreen(true);
        VideoFullPlayerActivity.start(fragment.getActivity(), fragment.picProtocol);
    }

    @Override
    public void onZoomSmall() {}
}
