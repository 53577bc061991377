/*
 * Builds a WeChat emoji share off the main thread. The emoji object points at the file path, and
 * the file is decoded to make a thumbnail. The emoji, the thumbnail bytes and this thread are then
 * handed to EmojiShareTask on the main thread.
 */
package com.baidu.image.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 在后台读取表情文件并压缩缩略图，再回到主线程发送给微信
 */
class EmojiShareThread extends Thread {
    final ShareHelper helper;
    final String path;
    final String title;
    final IWXAPI api;

    EmojiShareThread(ShareHelper helper, String path, String title, IWXAPI api) {
        this.helper = helper;
        this.path = path;
        this.title = title;
        this.api = api;
    }

    @Override
    public void run() {
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = path;
        // A file that cannot be decoded is still sent, without a thumbnail.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The thumbnail is null when decoding fails, so the task must accept missing thumbnail
        // data.
        byte[] thumbData = bitmap != null ? ShareHelper.compressBitmap(bitmap, true) : null;
        // The Handler is bound to the main looper, so EmojiShareTask runs on the UI thread and not
        // on this thread.
        new Handler(Looper.getMainLooper()).post(new EmojiShareTask(this, emoji, thumbData));
    }
}
