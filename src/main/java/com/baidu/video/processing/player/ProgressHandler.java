package com.baidu.video.processing.player;

import android.os.Handler;
import android.os.Message;

/**
 * Maps message 1 to AudioPlayer2.updateProgress and ignores every other message code.
 */
class ProgressHandler extends Handler {
    final AudioPlayer2 player;

    ProgressHandler(AudioPlayer2 p) {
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
