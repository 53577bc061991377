/*
 * Keeps playback time for a video part with no audio track, using a wall-clock PlaybackClock in
 * place of a media player. While playing, getCurrentPosition runs ClockRefreshRunnable directly to
 * advance the clock. That runnable then keeps reposting itself on the main-thread handler until
 * the part's duration is reached, and CompletionRunnable ends playback. pause and seekTo set the
 * clock's start time to -1, so the next refresh restarts timing without counting the paused gap.
 */
package com.baidu.video.processing.player;

import android.os.Handler;
import android.os.Looper;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.video.processing.model.VideoPart;

public class NoAudioPlayer {
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null before the first refresh or seek, and again after completion, which makes the position
     * read 0.
     */
    PlaybackClock clock;
    boolean playing;
    MediaAudioPlayer.PlayerListener listener;
    private VideoPart videoPart;

    public void play() {
        // Sets only the flag; the clock starts on the next getCurrentPosition call.
        playing = true;
    }

    public void pause() {
        playing = false;
        if (clock != null) {
            clock.setStartTime(-1);
        }
    }

    public int getCurrentPosition() {
        int elapsed = 0;
        if (playing) {
            // Refreshing first guarantees the clock exists before it is read.
            runRefresh();
            elapsed = (int) clock.getElapsed();

            PerfTracer.trace("[NoAudioPlayer]getCurrentPosition:" + elapsed);
        } else if (clock == null) {
            elapsed = 0;
        } else {
            elapsed = (int) clock.getElapsed();
        }

        return elapsed;
    }

    public void seekTo(int msec) {
        if (clock == null) {
            clock = new PlaybackClock();
        }
        clock.setStartTime(-1);
        // For example, seekTo(3000) then play: the first refresh sees -1, sets the start to now
        // and keeps 3000; a refresh 40 ms later gives 3040.
        clock.setElapsed(msec);
    }

    public int getDuration() {
        // setVideoPart must run first, since the part is read without a null check.
        return (int) videoPart.getDurationMs();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setListener(MediaAudioPlayer.PlayerListener listener) {
        this.listener = listener;
    }

    void postCompletion() {
        handler.post(new CompletionRunnable(this));
    }

    public static class PlaybackClock {
        private long startTime;
        private long elapsed;

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setElapsed(long elapsed) {
            this.elapsed = elapsed;
        }

        public long getElapsed() {
            return elapsed;
        }

        public void updateElapsed() {
            long now = System.currentTimeMillis();
            // Needs a real start time; a start of -1 is replaced in ClockRefreshRunnable before
            // this is ever called.
            elapsed += now - startTime;
            startTime = now;
        }
    }

    private Runnable refreshRunnable = new ClockRefreshRunnable(this);

    private void runRefresh() {
        refreshRunnable.run();
    }

    public void setVideoPart(VideoPart videoPart) {
        this.videoPart = videoPart;
    }

}
