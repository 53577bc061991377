// Stand-in for the vendor's base library of its wallet SDK (com.baidu.apollon), which no registry
// serves.
package com.baidu.apollon.log;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
