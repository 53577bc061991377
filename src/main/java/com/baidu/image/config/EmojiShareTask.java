package com.baidu.image.config;

import com.tencent.mm.sdk.f.f;
import com.tencent.mm.sdk.f.h;

class EmojiShareTask implements Runnable {
    final byte[] thumbData;
    final f mediaObject;
    final EmojiShareThread threadObject;

    EmojiShareTask(EmojiShareThread thread, f mediaObject, byte[] thumbData) {
        this.threadObject = thread;
        this.mediaObject = mediaObject;
        this.thumbData = thumbData;
    }

    @Override
    public void run() {
        // Wraps mediaObject and attaches thumbData, then sends the request through the api held by
        // threadObject.
        h msg = new h(mediaObject);
        msg.b = "Emoji Title";
        msg.c = "Emoji Description";
        msg.d = thumbData;

        com.tencent.mm.sdk.f.d.a_2 request = new com.tencent.mm.sdk.f.d.a_2();
        // The id is "emoji" plus the current milliseconds, so two sends within the same
        // millisecond share an id.
        request.a = threadObject.helper.withTimestamp("emoji");
        request.c = msg;
        request.d = 0;

        threadObject.api.sendReq(request);
    }
}
