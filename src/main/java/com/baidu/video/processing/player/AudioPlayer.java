/*
 * Plays one AudioInfo clip on a SeekIjkPlayer and keeps playback inside a window. The window
 * starts at the clip's startOffset and ends at whichever comes first: startOffset plus the video
 * part's duration, or the clip's endOffset. Positions passed to seekTo are relative to startOffset
 * and are clamped to the window end, and AudioPlayerListener pauses playback once progress passes
 * that end. Call setVideoPart before a non-null setAudioInfo, because the window end reads the
 * part's duration.
 */
package com.baidu.video.processing.player;

import com.baidu.image.framework.utils.Logger;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoPart;

public class AudioPlayer extends SeekIjkPlayer {

    private VideoPart videoPart;

    private AudioInfo audioInfo;

    private IjkPlayer.IjkListener windowListener = new AudioPlayerListener(this);

    @Override
    public void play() {
        Logger.logCallStack();
        super.setListener(windowListener);
        if (audioInfo != null) {
            long duration = getWindowEnd();
            if (super.getCurrentPosition() < duration) {
                super.play();
            }
        } else {
            super.reset();
        }
    }

    @Override
    public void pause() {
        Logger.logCallStack();
        if (audioInfo != null) {
            super.pause();
        }
    }

    @Override
    public void seekTo(int position) {
        Logger.logCallStack();
        if (audioInfo != null) {
            // A relative position of 3000 with a startOffset of 5000 becomes 8000. With a 20000
            // video and an endOffset of 30000 the window end is 25000, so 26000 would be clamped
            // to 25000.
            position += audioInfo.startOffset;
            long duration = getWindowEnd();
            if (position < duration) {
                super.seekTo(position);
            } else {
                super.seekTo((int) duration);
            }
        }
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
        if (this.audioInfo != null) {
            super.open(this.audioInfo.path);
            int seek = (int) this.audioInfo.startOffset;
            long duration = getWindowEnd();
            if (seek < duration) {
                super.seekTo(seek);
            } else {
                super.seekTo((int) duration);
            }
        }
    }

    public void setVideoPart(VideoPart videoPart) {
        this.videoPart = videoPart;
    }

    final long getWindowEnd() {
        return Math.min(this.audioInfo.startOffset + videoPart.getDurationMs(), this.audioInfo.endOffset);
    }
}
