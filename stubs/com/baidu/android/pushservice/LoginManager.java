// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.content.Context;

/** Logs in to the push server; no server is reached here. */
public class LoginManager {

    public static void login(Context context, int loginType, String loginValue) {
    }
}
