// Stand-in for the Weibo share SDK, which no registry serves, under the names the app uses.
// Weibo is never installed here: the share client sends nothing and hands back no response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Makes share clients. */
public class o {

    public static f a(Context context, String appKey) {
        return new f() {
            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean a(Intent intent, e.a_2 handler) {
                return false;
            }

            @Override
            public boolean a(Intent intent, e.b handler) {
                return false;
            }

            @Override
            public boolean a(Activity activity, i request) {
                return false;
            }
        };
    }
}
