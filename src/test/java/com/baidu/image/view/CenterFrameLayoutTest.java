/*
 * Checks that a second call to setData on CenterFrameLayout replaces the tabs built from the first
 * list instead of adding to them.
 */
package com.baidu.image.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The column tabs show a title and a cursor line for each title of the last list set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CenterFrameLayoutTest {

    @Test
    public void aNewListReplacesTheTabs() throws Exception {
        CenterFrameLayout tabs = new CenterFrameLayout(RuntimeEnvironment.getApplication());
        tabs.setData(new ArrayList<String>(Arrays.asList("hot", "new")));
        tabs.setData(new ArrayList<String>(Arrays.asList("travel", "food")));
        // Two titles give 4 children, a title view and a cursor view for each, with the first
        // title at child 0; a count of 8 would mean the old tabs were kept.
        assertEquals(4, tabs.getChildCount());
        assertEquals("travel", ((TextView) tabs.getChildAt(0)).getText().toString());
    }
}
