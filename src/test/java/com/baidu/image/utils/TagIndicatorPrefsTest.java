/*
 * Checks that TagIndicatorPrefs stores a list of unread notice counts and reads it back in the
 * same order, starting empty in a fresh application. It also writes a raw value under the counts'
 * key to show how a bad entry is read: a part that is not a number comes back as 0, while the
 * other entries keep their places.
 */
package com.baidu.image.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Unread notice counts survive in the app preferences in their type order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagIndicatorPrefsTest {

    @Test
    public void noticeCountsRoundTripInOrder() {
        TagIndicatorPrefs prefs = new TagIndicatorPrefs();
        prefs.init(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getNoticeCounts().isEmpty());

        prefs.setNoticeCounts(new ArrayList<Integer>(Arrays.asList(2, 0, 5)));
        assertEquals(Arrays.asList(2, 0, 5), prefs.getNoticeCounts());

        prefs.putString("shared_prefs_notice_counts", "3,x,1");
        // "3,x,1" reads as [3, 0, 1]: the bad middle entry becomes 0 instead of being dropped, so
        // the positions still line up.
        assertEquals(Arrays.asList(3, 0, 1), prefs.getNoticeCounts());
    }
}
