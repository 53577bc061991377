/*
 * Holds a download listener and a detail payload given at construction, and when the operation
 * runs it posts that payload as an event and reports the work as successful.
 */
package com.baidu.image.utils;

import com.baidu.image.data.DetailPayload;
import com.baidu.image.framework.operation.NormalOperation;

class ChatImageDownloadTask extends NormalOperation {
    final ImageDownloadListener listener;
    final DetailPayload payload;

    ChatImageDownloadTask(ImageDownloadListener listener, 
            DetailPayload payload) {
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public String getName() {
        return "chat, download image success";
    }
    
    @Override
    protected boolean doWork() {
        postEvent(payload);
        return true;
    }
}
