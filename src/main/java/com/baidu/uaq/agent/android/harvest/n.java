package com.baidu.uaq.agent.android.harvest;

import com.baidu.uaq.agent.android.metric.Metric;

/**
 * Harvest under the short name the web view bridge calls.
 */
public class n {

    public static void a(Metric metric) {
        Harvest.addMetric(metric);
    }
}
