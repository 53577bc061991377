/*
 * Operation whose doWork posts the given IndexedItem through postEvent and reports success by
 * returning true. The listener it is built with is stored but not read here.
 */
package com.baidu.image.utils;

import com.baidu.image.viewdata.IndexedItem;
import com.baidu.image.framework.operation.NormalOperation;

/**
 * 保存到ChatMessage
 *
 */
class SaveChatItemTask extends NormalOperation {

    final ImageDownloadListener listener;

    final IndexedItem event;

    SaveChatItemTask(final ImageDownloadListener listener, final IndexedItem event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public String getTag() {
        // Returns the fixed tag string that identifies this operation.
        return "chat, download image success";
    }

    @Override
    protected boolean doWork() {
        postEvent(event);
        return true;
    }
}
