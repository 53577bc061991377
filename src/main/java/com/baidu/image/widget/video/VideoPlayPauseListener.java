package com.baidu.image.widget.video;

import com.baidu.image.framework.utils.Logger;

class VideoPlayPauseListener implements VideoControllerBar.PlayPauseListener {
    final BDVideoView videoView;

    VideoPlayPauseListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public void onPlayPauseClick() {
        // Toggles on the player view's own playing state, not the controller's.
        if(videoView.playerView.isPlaying()) {
            Logger.debug("BDVideoView", "onPauseClickcalled");
            videoView.pause(1);
            videoView.controller.pauseWithControls();
            // The listener is told only after the view and controls have paused.
            if(videoView.playStateListener != null)
                videoView.playStateListener.onPause();
        } else {
            Logger.debug("BDVideoView", "onPalyClickcalled");
            // PlaybackState.reset() runs before preparePlay(), and play() follows both. Keep this
            // order.
            PlaybackState.reset();
            videoView.preparePlay();
            videoView.controller.play();
            if(videoView.playStateListener != null)
                videoView.playStateListener.onPlay();
        }
    }
}
