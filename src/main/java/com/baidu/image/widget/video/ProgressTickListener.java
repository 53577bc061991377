package com.baidu.image.widget.video;

class ProgressTickListener implements VideoController.OnPlayListener {
    final BDVideoView videoView;

    ProgressTickListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public void onPlay() {
        // Removing first leaves a single pending message 1, delayed 200 ms.
        videoView.playHandler.removeMessages(1);
        videoView.playHandler.sendEmptyMessageDelayed(1, 200L);
    }
}
