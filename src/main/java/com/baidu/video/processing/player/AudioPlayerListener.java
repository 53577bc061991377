/*
 * Watches AudioPlayer's progress and pauses the player once the position passes its window end;
 * the other callbacks only log.
 */
package com.baidu.video.processing.player;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.Logger;
import tv.danmaku.ijk.media.player.IMediaPlayer;

class AudioPlayerListener implements IjkPlayer.IjkListener {

    final AudioPlayer audioPlayer;

    AudioPlayerListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onProgress(int progress, int total) {
        PerfTracer.trace("[onPlaying] position:" + progress + ", duration:" + total);
        Logger.logCallStack();
        // The check uses strictly greater than, so a position equal to the window end, such as
        // 25000 against 25000, keeps playing until a later report goes past it.
        if (progress > audioPlayer.getWindowEnd()) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logger.logCallStack();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Logger.logCallStack();
        return false;
    }
}
