// Stand-in for the vendor's wallet SDK (com.baidu.wallet parts not in the tree), which no registry
// serves; balance, personal and hce under src/main/java are the project's own. No payment is made.
package com.baidu.wallet.core.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "wallet";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    /** Logs the calling thread's stack. */
    public static void traces() {
        Log.d(TAG, "traces", new Throwable());
    }
}
