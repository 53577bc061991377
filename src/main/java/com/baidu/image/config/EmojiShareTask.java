/*
 * Builds a WeChat media message around the given media object and thumbnail bytes, then sends it
 * through the thread object's api when run.
 */
package com.baidu.image.config;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

class EmojiShareTask implements Runnable {
    final byte[] thumbData;
    final WXMediaMessage.IMediaObject mediaObject;
    final EmojiShareThread threadObject;

    EmojiShareTask(EmojiShareThread thread, WXMediaMessage.IMediaObject mediaObject, byte[] thumbData) {
        this.threadObject = thread;
        this.mediaObject = mediaObject;
        this.thumbData = thumbData;
    }

    @Override
    public void run() {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = "Emoji Title";
        msg.description = "Emoji Description";
        msg.thumbData = thumbData;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // The transaction id is "emoji" followed by the current millisecond count, so sends made
        // in different milliseconds get different ids.
        request.transaction = threadObject.helper.withTimestamp("emoji");
        request.message = msg;
        request.scene = 0;

        threadObject.api.sendReq(request);
    }
}
