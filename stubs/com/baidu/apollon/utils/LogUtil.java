// Stand-in for the vendor's base library of its wallet SDK (com.baidu.apollon), which no registry
// serves.
package com.baidu.apollon.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void print(String tag, String message) {
        Log.i(tag, message);
    }
}
