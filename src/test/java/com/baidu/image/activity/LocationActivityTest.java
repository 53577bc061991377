/*
 * Robolectric tests of LocationActivity, the place picker, each on its own freshly built activity.
 * One test opens the page with a place in the intent, adds rows straight to its poiItems list and
 * clicks a row to check which place comes back as the activity's result. The other two trigger a
 * search by typing, or request a location fix after a pause and resume, then drain the main looper
 * and check the list's empty view. In those two the empty view must show the search-failed message
 * rather than the loading state.
 */
package com.baidu.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.model.BIPoiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** The place picker hands back the place whose row was tapped. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /**
     * Builds one row in the shape poiItems holds: the name under "poiName", a fixed address, and a
     * BIPoiInfo with the same name under "poiObject". The click test reads the picked place back
     * from the result's "poiObject" extra, so the name given here is what its assertion compares.
     */
    private static HashMap<String, Object> place(String name) {
        BIPoiInfo info = new BIPoiInfo();
        info.setName(name);
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("poiName", name);
        item.put("address", "Hangzhou");
        item.put("poiObject", info);
        return item;
    }

    @Test
    public void firstPlaceIsPickedWhenThePageOpensWithAPlace() {
        BIPoiInfo current = new BIPoiInfo();
        current.setName("West Lake");
        Intent intent = new Intent(BaiduImageApplication.getInstance(), LocationActivity.class);
        // The current place goes in under the same "poiObject" key that the result is later read
        // from. That way the assertion can tell the passed-in place apart from the tapped one.
        intent.putExtra("poiObject", current);
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // Rows are appended after setup, so their order is the order of these calls. List position
        // 1, just after the header, is "Broken Bridge".
        activity.poiItems.add(place("Broken Bridge"));
        activity.poiItems.add(place("West Lake"));
        ListView list = (ListView) activity.findViewById(R.id.location_list_poi);

        // row 0 is the header, row 1 the first place
        list.performItemClick(null, 1, 1);

        // The click must finish with RESULT_OK. The returned BIPoiInfo is the tapped row's place,
        // not the "West Lake" passed in the intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BIPoiInfo picked = shadowOf(activity).getResultIntent().getParcelableExtra("poiObject");
        assertEquals("Broken Bridge", picked.getName());
    }

    /** The warn view shows the search-failed message, not loading. */
    private static void assertSearchFailedShown(LocationActivity activity) {
        // The failed-search message sits inside the ListView's empty view, so both that view and
        // its message TextView must be visible.
        View warn = ((ListView) activity.findViewById(R.id.location_list_poi)).getEmptyView();
        TextView message = (TextView) warn.findViewById(R.id.message);
        assertTrue(message.getVisibility() == View.VISIBLE && warn.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.location_acitvity_reversefail), message.getText().toString());
    }

    @Test
    public void aFailedPlaceSearchIsShown() {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // Drains what setup posted to the main looper before the text changes, so the idle after
        // typing only has the search's own work left.
        shadowOf(Looper.getMainLooper()).idle();
        // the map stand-in answers every search with a network error
        activity.editText.setText("lake");
        shadowOf(Looper.getMainLooper()).idle();
        assertSearchFailedShown(activity);
    }

    @Test
    public void aFixAfterLeavingBeforeTheFirstOneReachesThePage() {
        ActivityController<LocationActivity> page = Robolectric.buildActivity(LocationActivity.class)
                .create().start().resume();
        // Pausing between resume and the first fix, then idling and resuming, covers a page that
        // was left before any location arrived.
        page.pause(); // left before the first fix arrives
        shadowOf(Looper.getMainLooper()).idle();
        page.resume();
        // the client's next fix; the stand-in's reverse geocoding of it fails, which the page shows
        page.get().locationService.startOrRequestLocation();
        // Idling delivers the requested fix and its failed reverse geocoding before the empty view
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSearchFailedShown(page.get());
    }
}
