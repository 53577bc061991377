/*
 * On prepare, rewinds local files to 0, tells the controller, then reads the duration. Only
 * durations over 60000 ms get the long-video flag, a duration on the controller bar and a progress
 * refresh. For example, 90000 qualifies but 60000 does not. If reading the duration throws, the
 * stack trace is printed and nothing else happens.
 */
package com.baidu.image.widget.video;

class PreparedListener implements tv.danmaku.ijk.media.player.c.e {
    final BDVideoView videoView;

    PreparedListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public void a_(tv.danmaku.ijk.media.player.c player) {
        if(videoView.localPath != null)
            videoView.videoView.seekTo(0);
        videoView.videoController.onPrepared();
        try {
            videoView.videoDuration = videoView.videoView.getDuration();
            if(videoView.videoDuration > 60000) {
                videoView.setLongVideoFlag(true);
                videoView.controllerBar.setVideoDurationTime(videoView.videoDuration);
                videoView.updateProgress();
            }
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
