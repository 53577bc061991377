/*
 * Defers seeks until playback starts. seekTo only records a target, which getCurrentPosition
 * reports at once; play applies it to the MediaPlayer just before starting. A value of -1 means no
 * seek is pending.
 */
package com.baidu.video.processing.player;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.utils.Logger;

public class SeekAudioPlayer extends MediaAudioPlayer {
    private int pendingSeek = -1;

    @Override
    public int getCurrentPosition() {
        return pendingSeek >= 0 ? pendingSeek : getActualPosition();
    }

    public int getActualPosition() {
        int position = super.getCurrentPosition();
        // A negative position from the player is reported as 0.
        return position < 0 ? 0 : position;
    }

    @Override
    public void seekTo(int msec) {
        Logger.logCallStack();
        pendingSeek = msec;
    }

    @Override
    public void play() {
        Logger.logCallStack();
        int position = getActualPosition();
        PerfTracer.trace("playVideo:position:" + position + ",target:" + pendingSeek);
        // Skips the real seek when the player already sits at the target.
        if (pendingSeek >= 0 && pendingSeek != position) {
            seekInternal(pendingSeek);
        }
        pendingSeek = -1;
        super.play();
    }

    private void seekInternal(int msec) {
        super.seekTo(msec);
    }
}
