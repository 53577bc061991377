// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.logging;

import android.content.Context;
import android.util.Log;

public class Logger {

    public static void info(String tag, String message, Context context) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Context context) {
        Log.e(tag, message);
    }
}
