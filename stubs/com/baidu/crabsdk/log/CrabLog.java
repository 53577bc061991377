// Stand-in for the crash reporting SDK's log (com.baidu.crabsdk.log), which no registry serves.
package com.baidu.crabsdk.log;

import android.util.Log;

public class CrabLog {
    private static final String TAG = "CRAB";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
