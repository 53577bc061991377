// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api.share;

/** Handlers of what Weibo sends back. */
public interface e {

    interface a_2 {
        void a(com.sina.weibo.sdk.api.share.b request);
    }

    interface b {
        void a(c response);
    }
}
