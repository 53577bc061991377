/*
 * Enumerates the three categories that a trace can be tagged with.
 */
package com.baidu.uaq.agent.android.tracing;

public enum TraceCategory {
    TRACE,
    NETWORK,
    THREAD
}
