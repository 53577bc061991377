// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.util;

import android.content.Context;
import android.util.Log;

/** The push SDK's small helpers: its log and the clock. */
public class Utility {

    public static void writeLog(String message, Context context) {
        Log.d("PushService", message);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
