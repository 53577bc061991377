// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;

/** Signs in through the Weibo app. */
public class a_2 {
    public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
    }
}
