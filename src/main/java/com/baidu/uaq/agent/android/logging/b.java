package com.baidu.uaq.agent.android.logging;

import android.util.Log;

/**
 * Holds the agent's log, written to the Android log.
 */
public class b {
    private static final String TAG = "UAQAgent";

    private static final a_2 LOG = new a_2() {
        @Override
        public void debug(String message) {
            Log.d(TAG, message);
        }

        @Override
        public void ae(String message) {
            Log.d(TAG, message);
        }

        @Override
        public void info(String message) {
            Log.i(TAG, message);
        }

        @Override
        public void warning(String message) {
            Log.w(TAG, message);
        }

        @Override
        public void r(String message) {
            Log.e(TAG, message);
        }
    };

    public static a_2 dJ() {
        return LOG;
    }
}
