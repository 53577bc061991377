/*
 * Delivers finished image loads on the handler's looper: finds the callback stored under the
 * message's token, calls it, then removes the entry even when none was found.
 */
package com.baidu.music.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        String url = bundle.getString("url");
        String digest = bundle.getString("image_digest");
        Image image = (Image) bundle.getParcelable("image");

        ImageManager.IImageLoadCallback callback = ImageManager.callbacks
                .get(digest);
        if (callback != null) {
            callback.onLoad(url, image);
        }
        ImageManager.callbacks.remove(digest);
    }
}
