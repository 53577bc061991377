// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api;

/** A message of several parts: text, image and one other media object. */
public class h {
    public TextObject a;
    public ImageObject b;
    public BaseMediaObject c;
}
