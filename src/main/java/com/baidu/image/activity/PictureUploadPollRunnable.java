/*
 * Schedules the upload-tip timeout and may show the tip. It queues code 0x3e9 (1001) on
 * uploadHandler for 3000 ms later, then shows the tip only when TipFlagUtils.shouldShowTip allows
 * it.
 */
package com.baidu.image.activity;

import android.os.Message;

import com.baidu.image.utils.TipFlagUtils;

/**
 * 延迟发送提示消息并按需显示提示的runnable
 *
 */

class PictureUploadPollRunnable implements Runnable {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureUploadPollRunnable(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0x3e9;
        // The timeout is queued whether or not the tip is shown below.
        activity.uploadHandler.sendMessageDelayed(message, 3000L);
        if (TipFlagUtils.shouldShowTip()) {
            activity.showUploadTip();
        }
    }
}
