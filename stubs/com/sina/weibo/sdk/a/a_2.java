// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.a;

import android.content.Context;

/** The app's sign-in settings: redirect URL, app key and scope. */
public class a_2 {
    public final String redirectUrl;
    public final String appKey;
    public final String scope;

    public a_2(Context context, String redirectUrl, String appKey, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
