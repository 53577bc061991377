/*
 * Checks the JSON form of four harvest parts: application information, device information, a
 * metric batch and a data token. Each part is written as a JSON array whose fields sit at fixed
 * positions rather than under keys. The data token is also checked for its validity states before
 * and after clear.
 */
package com.baidu.uaq.agent.android.harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** What a harvest sends: each part as the positional JSON array the collector reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HarvestModelTest {

    @Test
    public void partsOfAHarvestAreWrittenInTheirPositions() {
        assertEquals("[\"image\",\"1.5\",\"15\"]", new ApplicationInformation("image", "1.5", "15").toJson().toString());

        DeviceInformation device = new DeviceInformation();
        device.setOsName("Android");
        device.setOsVersion("15");
        device.setManufacturer("M");
        device.setModel("X1");
        device.setAgentName("AndroidAgent");
        device.setAgentVersion("2.0");
        device.setDeviceId("dev-1");
        device.setScreenSize("1080*1920");
        String json = device.toJson().toString();
        // Manufacturer and model are joined with a space ("M X1"), and unset fields come out as ""
        // or "unknown". The field after the last "unknown" is not fixed by this test, so only the
        // prefix and suffix are checked.
        assertTrue(json, json.startsWith("[\"Android\",\"15\",\"M X1\",\"AndroidAgent\",\"2.0\",\"dev-1\",\"\",\"\",\"M\",\"unknown\",\"unknown\",\""));
        assertTrue(json, json.endsWith("\",{\"size\":\"1080*1920\"}]"));

        MetricSample sample = new MetricSample();
        sample.setTimestamp(1000L);
        sample.setDuration(250L);
        sample.setParams(Collections.singletonMap("page", "home"));
        MetricBatch batch = new MetricBatch();
        batch.addSample(sample);
        // A sample is written as [timestamp, duration, params], and the batch wraps its samples in
        // an outer array.
        assertEquals("[[1000,250,{\"page\":\"home\"}]]", batch.toJson().toString());

        DataToken token = new DataToken(12L, 34L);
        assertEquals("[12,34]", token.toJson().toString());
        assertTrue(token.isValid());
        token.clear();
        // After clear the token counts as neither valid nor unassigned.
        assertFalse(token.isValid() || token.isUnassigned());
    }
}
