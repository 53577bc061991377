/*
 * Metric that also carries a start time, so elapsed time can be computed later.
 */
package com.baidu.uaq.agent.android.custom;

import com.baidu.uaq.agent.android.metric.Metric;

public class CustomMetric extends Metric {

    /**
     * Stays -1 until setStartTime is called; the manager sets it whenever it creates or restarts
     * an entry.
     */
    private Long startTime = -1L;

    public CustomMetric(Metric metric) {
        super(metric);
    }

    public CustomMetric(String name) {
        super(name);
    }

    public CustomMetric(String name, String scope) {
        super(name, scope);
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
