/*
 * Callbacks for tracing start and stop and for each trace's start and stop, with no per-event
 * callbacks.
 */
package com.baidu.uaq.agent.android.tracing;

public interface TracingObserver {
    void onTraceStart(Trace trace);

    void onTraceStop(Trace trace);

    void onStart();

    void onStop();
}
