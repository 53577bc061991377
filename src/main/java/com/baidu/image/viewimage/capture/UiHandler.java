/*
 * Handler bound to the capture activity: MSG_OPEN_FAILED shows a toast and finishes the activity,
 * and any other message is ignored.
 */
package com.baidu.image.viewimage.capture;

import android.os.Handler;
import android.os.Message;

import com.app.common.util.ToastUtils;

/**
 * 拍照页的界面消息: 相机打不开时提示并退出.
 */
class UiHandler extends Handler {
    static final int MSG_OPEN_FAILED = 1;

    final CaptureActivity activity;

    UiHandler(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_OPEN_FAILED) {
            ToastUtils.show("相机打开失败");
            activity.finish();
        }
    }
}
