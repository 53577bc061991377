// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
    public String h;
    public String i;
    public int k;
}
