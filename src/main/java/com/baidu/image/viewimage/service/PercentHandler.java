/*
 * Updates the progress notification on the main looper from messages sent by the download thread.
 * Each message rebuilds startNotification with arg1 as its text and reposts it under id 0, the id
 * that MainHandler cancels.
 */
package com.baidu.image.viewimage.service;

import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把下载进度 (arg1, 百分比) 写到开始下载时的通知上.
 */
class PercentHandler extends Handler {
    final UpdateService service;

    PercentHandler(UpdateService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // There is nothing to update until the service has created the start notification.
        if (service.startNotification == null) {
            return;
        }
        service.startNotification = Notification.Builder.recoverBuilder(service, service.startNotification)
                .setContentText(msg.arg1 + "%").build();
        service.startNotificationManager.notify(0, service.startNotification);
    }
}
