/*
 * Runs on the looper of the thread that built the IjkPlayer; IjkPlayer.play sends message 1, and
 * updateProgress resends it every 500 ms while playing.
 */
package com.baidu.video.processing.player;

import android.os.Handler;
import android.os.Message;

class IjkProgressHandler extends Handler {
    final IjkPlayer player;

    IjkProgressHandler(IjkPlayer p) {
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
