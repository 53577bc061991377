/*
 * Runs on the main looper once the clock passes the duration; it stops the player and drops its
 * clock, so position reads 0 again.
 */
package com.baidu.video.processing.player;

class CompletionRunnable implements Runnable {
    final NoAudioPlayer player;

    CompletionRunnable(NoAudioPlayer p) {
        player = p;
    }

    @Override
    public void run() {
        player.playing = false;
        player.clock = null;
        if (player.listener != null) {
            player.listener.onCompletion(null);
        }
    }
}
