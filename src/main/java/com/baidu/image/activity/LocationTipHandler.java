/*
 * Handles the delayed message that LocationTipRunnable posts: message 1002 closes the location tip
 * if it is still showing, and other messages do nothing.
 */
package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 上传页地址提示的延时消息：1002时关闭提示
 */
class LocationTipHandler extends Handler {
    final PictureUploadAcitvity activity;

    LocationTipHandler(PictureUploadAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The null and showing checks cover a popup that was never made or is already closed.
        if (msg.what == 1002 && activity.locationTipPopup != null && activity.locationTipPopup.isShowing()) {
            activity.locationTipPopup.dismiss();
        }
    }
}
