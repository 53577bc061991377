/*
 * Handler for message code 1002 that hides the original-image tip. It dismisses originalTipPopup
 * only when it exists and is showing, then always calls dismissOriginalTip; other codes are
 * ignored.
 */
package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 定时关闭原图提示气泡的处理器
 *
 */
class PictureUploadTipHandler extends Handler {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureUploadTipHandler(PictureUploadAcitvity pictureuploadacitvity) {
        super();
        activity = pictureuploadacitvity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1002 is what PictureOriginTipRunnable posts to delayedHandler 3000 ms after
            // showing its bubble.
            case 1002:
                // The null and showing checks allow the message to arrive after the popup was
                // never created or was already closed.
                if (activity.originalTipPopup != null && activity.originalTipPopup.isShowing()) {
                    activity.originalTipPopup.dismiss();
                }
                activity.dismissOriginalTip();
                break;
            default:
                break;
        }
    }
}
