// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/** The share client. */
public interface f {

    /** Whether the Weibo app is installed. */
    boolean a();

    /** Registers the app key. */
    boolean b();

    boolean a(Intent intent, e.a_2 handler);

    boolean a(Intent intent, e.b handler);

    boolean a(Activity activity, i request);
}
