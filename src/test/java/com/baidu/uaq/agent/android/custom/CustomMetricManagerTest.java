/*
 * Checks CustomMetricManager's static metricStore. A start with an empty name is not stored. A
 * valid start is stored under its id with a start time, and ending it removes the entry and leaves
 * a count of one on the removed metric. With capacity lowered to two through the shared
 * HarvestConfiguration, restarting an id that is already stored keeps the other entry. Both tests
 * call reset first because the store is shared across tests.
 */
package com.baidu.uaq.agent.android.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.uaq.agent.android.harvest.Harvest;
import com.baidu.uaq.agent.android.harvest.HarvestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMetricManagerTest {

    @Test
    public void startedMetricIsReportedOnceAtEndAndInvalidStartsAreIgnored() {
        CustomMetricManager.reset();
        // The empty first argument makes this start be ignored.
        CustomMetricManager.startMetric("", "cat", "id0");
        assertFalse(CustomMetricManager.metricStore.containsKey("id0"));

        CustomMetricManager.startMetric("load", "cat", "id1");
        CustomMetric metric = CustomMetricManager.metricStore.get("id1");
        assertTrue(metric.getStartTime() > 0);

        // end removes the entry from the store, but the metric object read before still holds its
        // count and total.
        CustomMetricManager.end("id1");
        assertFalse(CustomMetricManager.metricStore.containsKey("id1"));
        assertEquals(1, metric.getCount());
        assertTrue(metric.getTotal() >= 0);
    }

    @Test
    public void restartingAStoredMetricAtCapacityKeepsTheOthers() throws InterruptedException {
        CustomMetricManager.reset();
        HarvestConfiguration config = Harvest.getConfiguration();
        int len = config.getCustomLen();
        // With a capacity of two, the store is full once b and a are both started.
        config.setCustomLen(2);
        try {
            CustomMetricManager.startMetric("older", "cat", "b");
            // The sleep gives b an earlier start time than a.
            Thread.sleep(5);
            CustomMetricManager.startMetric("load", "cat", "a");
            CustomMetricManager.startMetric("load", "cat", "a");
            assertTrue(CustomMetricManager.metricStore.containsKey("b"));
        } finally {
            // The configuration is shared, so the old capacity is put back even if an assertion
            // fails.
            config.setCustomLen(len);
            CustomMetricManager.reset();
        }
    }
}
