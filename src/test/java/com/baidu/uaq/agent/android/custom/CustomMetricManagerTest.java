package com.baidu.uaq.agent.android.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
        CustomMetricManager.startMetric("", "cat", "id0");
        assertFalse(CustomMetricManager.metricStore.containsKey("id0"));

        CustomMetricManager.startMetric("load", "cat", "id1");
        CustomMetric metric = CustomMetricManager.metricStore.get("id1");
        assertTrue(metric.getStartTime() > 0);

        CustomMetricManager.end("id1");
        assertFalse(CustomMetricManager.metricStore.containsKey("id1"));
        assertEquals(1, metric.getCount());
        assertTrue(metric.getTotal() >= 0);
    }
}
