/*
 * Callbacks for starting and stopping tracing overall, for each trace, and for each trace event.
 */
package com.baidu.uaq.agent.android.tracing;

public interface TracingListener {
    void onEvent(TraceEvent traceEvent);

    void onEventEnd(TraceEvent traceEvent);

    void onTraceStart(Trace trace);

    void onTraceStop(Trace trace);

    void onStart();

    void onStop();
}
