// Stand-in for the vendor's client update SDK, which no registry serves, under the names the
// app uses. No update server is reached: a check gets no answer, so nothing passes the app's own
// forced-update handling; a download starts nothing.
package com.baidu.clientupdate;

import android.content.Context;

/** The update client: checks for a newer version and downloads it. */
public class a_2 {
    private static a_2 instance;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Checks for an update and tells the callback. */
    public void a(b_2 callback) {
    }

    /** Downloads the update described by info. */
    public void a(com.baidu.clientupdate.b.b info, String extra) {
    }
}
