/*
 * Keeps a shared harvest configuration and the list of metrics waiting for the next harvest.
 */
package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.metric.Metric;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the metrics to send at the next harvest.
 */
public class Harvest {
    private static HarvestConfiguration configuration = new HarvestConfiguration();

    /**
     * Guarded by its own lock: addMetric synchronizes on the list, and other code in this package
     * that reads or clears it has to lock it the same way.
     */
    static final List<Metric> metrics = new ArrayList<Metric>();

    public static HarvestConfiguration getConfiguration() {
        return configuration;
    }

    public static void addMetric(Metric metric) {
        synchronized (metrics) {
            metrics.add(metric);
        }
    }
}
