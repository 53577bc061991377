// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.h;

/** A share request: a is its transaction id, c its message. */
public class i {
    public String a;
    public h c;
}
