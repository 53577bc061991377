/*
 * On each play, replaces any pending message 1 on playbackHandler with one due in 200 ms, so
 * repeated plays do not stack them.
 */
package com.baidu.image.widget.video;

class ProgressTickListener implements VideoController.OnPlayListener {
    final BDVideoView videoView;

    ProgressTickListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public void onPlay() {
        videoView.playbackHandler.removeMessages(1);
        videoView.playbackHandler.sendEmptyMessageDelayed(1, 200L);
    }
}
