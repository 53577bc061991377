/*
 * Runs a frame loop for AutoRotateView. Each message moves four angles by different steps (+0.8,
 * -0.6, +0.4, -0.2), redraws the view and posts the next message 30 ms later. The loop stops once
 * the view is paused.
 */
package com.baidu.image.view;

import android.os.Handler;
import android.os.Message;

class AutoRotateHandler extends Handler {
    final AutoRotateView view;

    AutoRotateHandler(AutoRotateView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message m) {
        super.handleMessage(m);

        if (!view.paused) {
            view.angle1 += 0.8;
            view.angle2 -= 0.6;
            view.angle3 += 0.4;
            view.angle4 -= 0.2;

            view.invalidate();

            sendEmptyMessageDelayed(1, 30L);
        }
    }
}
