// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api.share;

/** A request that Weibo sends to the app. */
public class b {
    public String a;
}
