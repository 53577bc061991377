package com.baidu.image.birecorder.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 blinks the cursor: every 300 ms the view is redrawn and showCursor flips, until the
 * view is detached.
 */
class ProgressHandler extends Handler {
    final ProgressView view;

    ProgressHandler(ProgressView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            view.showCursor = !view.showCursor;
            view.invalidate();
            if (!view.detached) {
                sendEmptyMessageDelayed(0, 300L);
            }
        }
    }
}
