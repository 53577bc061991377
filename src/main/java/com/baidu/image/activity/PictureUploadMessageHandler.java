/*
 * Handler that turns message code 1001 into a call to the activity's onUploadTipTimeout. Every
 * other code is ignored.
 */
package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理延迟提示消息的处理器
 *
 */

class PictureUploadMessageHandler extends Handler {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureUploadMessageHandler(PictureUploadAcitvity pictureuploadacitvity) {
        super();
        activity = pictureuploadacitvity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handler's base handleMessage does nothing, so this call changes no behaviour.
        super.handleMessage(msg);
        switch (msg.what) {
            // Matches the 0x3e9 (decimal 1001) that PictureUploadPollRunnable sends with a 3000 ms
            // delay.
            case 1001:
                activity.onUploadTipTimeout();
                break;
            default:
                break;
        }
    }
}
