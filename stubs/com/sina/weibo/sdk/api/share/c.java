// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api.share;

/** Weibo's answer to a share: b is its code (0 ok, 1 cancelled, 2 failed). */
public class c {
    public String a;
    public int b;
}
