// Stand-in for the vendor's APM agent entry point (UAQ), which no registry serves.
// The builder only keeps its settings and start() returns; custom metrics are handed on to the
// project's own CustomMetricManager.
package com.baidu.uaq.agent.android;

import android.content.Context;

import com.baidu.uaq.agent.android.custom.CustomMetricManager;

public final class UAQ {
    private final String applicationToken;
    private boolean crashReportingEnabled;
    private boolean threadTracingEnabled;
    private boolean loggingEnabled;
    private int connectTimeout;
    private int readTimeout;

    private UAQ(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static UAQ withApplicationToken(String token) {
        return new UAQ(token);
    }

    public UAQ withCrashReportingEnabled(boolean enabled) {
        crashReportingEnabled = enabled;
        return this;
    }

    public UAQ withTimeoutConfiguration(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        return this;
    }

    public UAQ withThreadTracingEnable(boolean enabled) {
        threadTracingEnabled = enabled;
        return this;
    }

    public UAQ withLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }

    public void start(Context context) {
    }

    public static void customMetricStart(String name, String category, String id) {
        CustomMetricManager.startMetric(name, category, id);
    }

    public static void customMetricEnd(String id) {
        CustomMetricManager.end(id);
    }
}
