// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public Bitmap image;

    /** Sets the image itself. */
    public void b(Bitmap bitmap) {
        image = bitmap;
    }
}
