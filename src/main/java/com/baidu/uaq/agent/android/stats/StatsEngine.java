/*
 * Keeps one Metric per name in a single shared instance. Each sample adds 1 to the count and the
 * value to the total.
 */
package com.baidu.uaq.agent.android.stats;

import com.baidu.uaq.agent.android.metric.Metric;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects the agent's own health metrics by name.
 */
public class StatsEngine {
    private static final StatsEngine INSTANCE = new StatsEngine();

    private final ConcurrentHashMap<String, Metric> metrics = new ConcurrentHashMap<String, Metric>();

    public static StatsEngine get() {
        return INSTANCE;
    }

    /**
     * synchronized so the lookup-then-insert and the read-modify-write of count and total cannot
     * interleave. For example, two samples of 5 under one name leave count 2 and total 10.
     */
    public synchronized void sample(String name, long value) {
        Metric metric = metrics.get(name);
        if (metric == null) {
            metric = new Metric(name);
            metrics.put(name, metric);
        }
        metric.setCount(metric.getCount() + 1);
        metric.setTotal(metric.getTotal() + value);
    }
}
