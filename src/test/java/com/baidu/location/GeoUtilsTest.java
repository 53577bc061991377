/*
 * Initializes the location singleton, lets three seconds of main-looper time pass, then asks for a
 * position and records each callback. With no fix available here, the listener is expected to see
 * exactly one update whose text reads null,null and no failure. deInit runs at the end because the
 * instance is shared through getInstance.
 */
package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeoUtilsTest {

    @Test
    public void requestedPositionIsReportedOnceAndAFailedFixIsNoPosition() {
        final List<String> updates = new ArrayList<String>();
        GeoUtils geo = GeoUtils.getInstance();
        geo.init(RuntimeEnvironment.getApplication());
        // Advances the main looper three seconds after init and before the request is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(geo.getGeoPosition(new GeoUtils.onLocationUpdateListenner() {
            @Override
            public void onReceiveLoactionUpdate(String location) {
                updates.add(location);
            }

            @Override
            public void onLoactionFail() {
                updates.add("fail");
            }
        }));
        // Runs whatever the request posted to the main looper, so callbacks land in the list
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // the location service answers no fix here, so no position is known yet
        assertEquals("[null,null]", updates.toString());
        geo.deInit();
    }
}
