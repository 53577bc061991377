/*
 * When playback completes, tells the controller, replays only if autoReplay is on and canPlay()
 * agrees, and refreshes progress in every case.
 */
package com.baidu.image.widget.video;

class CompletionListener implements tv.danmaku.ijk.media.player.c.b {
    final BDVideoView videoView;

    CompletionListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    @Override
    public void a(tv.danmaku.ijk.media.player.c player) {
        videoView.videoController.onCompletion();
        if(videoView.autoReplay && videoView.canPlay()) {
            videoView.videoController.play();
        }
        videoView.updateProgress();
    }
}
