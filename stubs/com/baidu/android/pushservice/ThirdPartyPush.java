// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.content.Context;

/** Starts a phone maker's own push; none is present here. */
public class ThirdPartyPush {

    public static void startHuaweiPush(Context context) {
    }

    public static void startXiaomiPush(Context context) {
    }
}
