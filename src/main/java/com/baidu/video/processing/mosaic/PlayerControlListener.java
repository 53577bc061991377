/*
 * Passes the video controller's completion callback on to the activity's onPlayCompleted, with no
 * logic of its own.
 */
package com.baidu.video.processing.mosaic;

import com.baidu.image.widget.video.VideoController;

class PlayerControlListener implements VideoController.OnCompletionListener {

    final VideoMosaicActivity activity;

    PlayerControlListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.onPlayCompleted();
    }
}
