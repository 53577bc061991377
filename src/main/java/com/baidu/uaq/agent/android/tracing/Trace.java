package com.baidu.uaq.agent.android.tracing;

/**
 * One traced operation, handed to TracingListener/TracingObserver when it starts and stops and
 * set on instrumented objects through TraceFieldInterface. No caller reads a member of it.
 */
public class Trace {
}
