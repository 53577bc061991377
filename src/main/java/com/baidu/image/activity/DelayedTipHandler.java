package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 上传页原图提示的延时消息：1002时关闭提示
 */
class DelayedTipHandler extends Handler {

    final /* synthetic */ PictureUploadAcitvity activity;

    DelayedTipHandler(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1002) {
            activity.dismissOriginalTip();
        }
    }
}
