/*
 * Advances a NoAudioPlayer's wall-clock playback time. While the player plays, it reposts itself
 * on the player's main-looper handler until the elapsed time reaches the duration, and then posts
 * completion.
 */
package com.baidu.video.processing.player;

import com.baidu.image.framework.statistics.trace.PerfTracer;

class ClockRefreshRunnable implements Runnable {
    final NoAudioPlayer player;

    ClockRefreshRunnable(NoAudioPlayer p) {
        player = p;
    }

    @Override
    public void run() {
        PerfTracer.trace("[NoAudioPlayer]mRefreshRunnable::run");
        if (player.clock == null) {
            player.clock = new NoAudioPlayer.PlaybackClock();
            player.clock.setStartTime(System.currentTimeMillis());
            player.clock.setElapsed(0);
        } else if (player.clock.getStartTime() == -1) {
            player.clock.setStartTime(System.currentTimeMillis());
        } else {
            player.clock.updateElapsed();
        }

        // Dropping any queued copy first keeps at most one pending refresh.
        player.handler.removeCallbacks(this);

        if (player.playing) {
            int position = (int) player.clock.getElapsed();
            int duration = player.getDuration();
            // True once position is at or past duration. For example, position 5020 and duration
            // 5000 give min 5000, which equals duration.
            if (Math.min(position, duration) == duration) {
                player.postCompletion();
            } else {
                player.handler.post(this);
            }
        }
    }
}
