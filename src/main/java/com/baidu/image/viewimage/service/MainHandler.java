/*
 * Handles the download outcome on the main looper. The progress notification with id 0 is
 * cancelled first in every case. Then what 1 shows the completion notification and opens
 * updateFile, while any other value marks the service finished, shows a toast and stops the
 * service.
 */
package com.baidu.image.viewimage.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 下载结束: 1 为成功, 换成下载完成的通知并打开安装包; 其他为失败, 提示后结束服务.
 */
class MainHandler extends Handler {
    final UpdateService service;

    MainHandler(UpdateService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.startNotificationManager.cancel(0);
        if (msg.what == 1) {
            service.createNotification();
            service.openFile(service.updateFile);
        } else {
            service.finished = true;
            Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
            service.stopSelf();
        }
    }
}
