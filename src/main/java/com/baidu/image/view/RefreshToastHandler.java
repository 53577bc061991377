/*
 * Hides the refresh toast view on every message it receives and runs on the looper passed in.
 */
package com.baidu.image.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshToastHandler extends Handler{

    final RefreshToastView view;

    RefreshToastHandler(RefreshToastView parent, Looper looper){
        super(looper);
        view = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        view.hide();
    }
}
