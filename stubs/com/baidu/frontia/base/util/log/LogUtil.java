// Stand-in for the log helper of the vendor's frontia SDK, which no registry serves.
package com.baidu.frontia.base.util.log;

import android.util.Log;

public class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
