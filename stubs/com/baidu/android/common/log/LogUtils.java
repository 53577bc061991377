// Stand-in for the vendor's common Android library (com.baidu.android.common), which no registry
// serves, under the names the app uses.
package com.baidu.android.common.log;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
