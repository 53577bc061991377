/*
 * Restarts the update download when a message arrives and no download is in progress.
 */
package com.baidu.image.viewimage.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 收到消息时, 若当前没有下载在进行, 就重新开始下载.
 */
class DownloadHandler extends Handler {
    final UpdateService service;

    DownloadHandler(UpdateService service) {
        // Bound to the main looper, so messages are handled on the main thread whatever thread
        // sends them.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // While a download runs (finished false) the message is dropped; otherwise a new thread
        // runs DownloadTask.
        if (service.finished) {
            new Thread(new DownloadTask(service)).start();
        }
    }
}
