package com.baidu.uaq.agent.android.tracing;

/**
 * One event inside a trace, handed to TracingListener.
 */
public class TraceEvent {
}
