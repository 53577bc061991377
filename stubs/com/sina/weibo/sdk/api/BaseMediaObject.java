// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** What the media objects share: a link, an id, a title, a description, a text and a thumbnail. */
public class BaseMediaObject {
    public String a;
    public String c;
    public String d;
    public String e;
    public String g;
    public Bitmap thumb;

    /** Sets the thumbnail. */
    public void a(Bitmap bitmap) {
        thumb = bitmap;
    }
}
