/*
 * Owned by a MediaAudioPlayer: play sends message 1 and updateProgress resends it every 500 ms, so
 * progress callbacks run on the looper of the thread that created the player.
 */
package com.baidu.video.processing.player;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message 1 to MediaAudioPlayer.updateProgress and ignores every other message code.
 */
class ProgressHandler extends Handler {
    final MediaAudioPlayer player;

    ProgressHandler(MediaAudioPlayer p) {
        player = p;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                player.updateProgress();
                break;
            default:
                break;
        }
    }
}
