/*
 * Reset listener that, when playback resets, gives the activity's video source back to the
 * controller and starts playing again.
 */
package com.baidu.video.processing;

import com.baidu.image.widget.video.VideoPlayback;

class VideoControllerListener implements VideoPlayback.ResetListener {
    VideoControllerListener(VideoProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        // The source is set before play so that playback restarts on this activity's video.
        activity.videoView.getVideoController().setDataSource(activity.videoSource);
        activity.videoView.getVideoController().play();
    }

    final VideoProcessingActivity activity;
}
