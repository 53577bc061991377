package com.baidu.uaq.agent.android.api.v2;

import com.baidu.uaq.agent.android.tracing.Trace;

/**
 * The interface for trace field
 */
public interface TraceFieldInterface {
    /**
     * @param trace the trace to be set.
     */
    void _nr_setTrace(Trace trace);
}
