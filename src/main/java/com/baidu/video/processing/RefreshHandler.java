/*
 * Handler that refreshes the seek bar's frame adapter on every message, then posts message 1 again
 * after 1000 ms, so one message starts a repeating refresh.
 */
package com.baidu.video.processing;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    RefreshHandler(VideoClipSeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        seekBar.adapter.notifyDataSetChanged();
        seekBar.refreshHandler.sendEmptyMessageDelayed(1, 1000);
    }

    final VideoClipSeekBar seekBar;
}
