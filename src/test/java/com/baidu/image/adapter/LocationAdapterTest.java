/*
 * Builds a LocationAdapter over two place maps and checks its rows: a fresh row is bound to the
 * first place, and the same view passed back as the recycled row is rebound to the second place.
 * It also checks the count and that a position past the end gives a null item.
 */
package com.baidu.image.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.image.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

/** The location list binds each place's name and address, reusing recycled rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationAdapterTest {

    /**
     * poiName and address are the keys the adapter reads from each place map.
     */
    private static HashMap<String, Object> place(String name, String address) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("poiName", name);
        map.put("address", address);
        return map;
    }

    @Test
    public void bindsNameAndAddressAndRebindsRecycledRow() {
        ArrayList<HashMap<String, Object>> places = new ArrayList<HashMap<String, Object>>();
        places.add(place("West Lake", "Hangzhou"));
        places.add(place("The Bund", "Shanghai"));
        LocationAdapter adapter = new LocationAdapter(RuntimeEnvironment.getApplication(), places);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        // The name goes to listview_addres and the address to listview_location.
        assertEquals("West Lake", ((TextView) row.findViewById(R.id.listview_addres)).getText().toString());
        assertEquals("Hangzhou", ((TextView) row.findViewById(R.id.listview_location)).getText().toString());

        // Passing the first row as the recycled view must return that same view, rebound to the
        // second place.
        View recycled = adapter.getView(1, row, parent);
        assertSame(row, recycled);
        assertEquals("The Bund", ((TextView) recycled.findViewById(R.id.listview_addres)).getText().toString());
        assertEquals("Shanghai", ((TextView) recycled.findViewById(R.id.listview_location)).getText().toString());

        assertEquals(2, adapter.getCount());
        // Position 2 is one past the last place and gives null, not an exception.
        assertNull(adapter.getItem(2));
    }
}
