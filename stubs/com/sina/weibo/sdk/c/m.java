// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.c;

import java.util.UUID;

public class m {

    /** A new unique id for a media object. */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
