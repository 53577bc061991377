/*
 * Toggles playback from the play/pause control, based on whether the player is playing at that
 * moment. Pausing records paused reason 1 and then pauses. Playing first resets PlaybackState and
 * clears paused reasons, then plays. If controlPlayClickListener is set, it hears onPause or
 * onPlay after the action.
 */
package com.baidu.image.widget.video;

import com.baidu.image.framework.utils.Logger;

class VideoPlayPauseListener implements VideoControllerBar.PlayPauseClickListener {
    final BDVideoView videoView;

    VideoPlayPauseListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public void onPlayPauseClick() {
        if(videoView.videoView.isPlaying()) {
            Logger.debug("BDVideoView", "onPauseClickcalled");
            videoView.addPausedReason(1);
            videoView.videoController.pauseWithControls();
            if(videoView.controlPlayClickListener != null)
                videoView.controlPlayClickListener.onPause();
        } else {
            Logger.debug("BDVideoView", "onPalyClickcalled");
            PlaybackState.reset();
            videoView.resetPausedReason();
            videoView.videoController.play();
            if(videoView.controlPlayClickListener != null)
                videoView.controlPlayClickListener.onPlay();
        }
    }
}
