/*
 * When playback completes, reinstalls the activity's prepared listener on the video controller and
 * calls play again, so the video starts over.
 */
package com.baidu.video.processing;

import com.baidu.image.widget.video.VideoController;

class PlayerReadyListener implements VideoController.OnCompletionListener {
    final VideoProcessingActivity activity;

    PlayerReadyListener(VideoProcessingActivity videoProcessingActivity) {
        this.activity = videoProcessingActivity;
    }

    @Override
    public void onCompletion() {
        this.activity.videoView.getVideoController().setPreparedListener(this.activity.preparedListener);
        this.activity.videoView.getVideoController().play();
    }
}
