/*
 * Returns one shared AgentLog that writes each level to the matching android.util.Log method under
 * one fixed tag.
 */
package com.baidu.uaq.agent.android.logging;

import android.util.Log;

/**
 * Holds the agent's log, written to the Android log.
 */
public class AgentLogManager {
    private static final String TAG = "UAQAgent";

    /**
     * Created once and shared by every caller. It keeps no state and makes no level check, so
     * every message reaches the system log.
     */
    private static final AgentLog LOG = new AgentLog() {
        @Override
        public void debug(String message) {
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
        public void error(String message) {
            Log.e(TAG, message);
        }
    };

    public static AgentLog getAgentLog() {
        return LOG;
    }
}
