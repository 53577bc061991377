/*
 * Checks when BaseLazyFragment fires its visibility callbacks, using CountingTab, which only
 * counts each of the four. The tab is added to a plain FragmentActivity and then shown and hidden
 * through setUserVisibleHint.
 */
package com.baidu.image.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home tab pages start loading once they are both created and first shown to the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLazyFragmentTest {

    public static class CountingTab extends BaseLazyFragment {
        int firstVisible;
        int visible;
        int firstHidden;
        int hidden;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare FrameLayout is enough as the tab's view, so no layout resource is needed.
            return new FrameLayout(getActivity());
        }

        @Override
        public void onFirstUserVisible() {
            firstVisible++;
        }

        @Override
        public void onUserVisible() {
            visible++;
        }

        @Override
        public void onFirstUserHidden() {
            firstHidden++;
        }

        @Override
        public void onUserHidden() {
            hidden++;
        }
    }

    @Test
    public void firstVisibilityAfterCreationStartsTheTabOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingTab tab = new CountingTab();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        // Being added and created does not by itself count as first visible.
        assertEquals(0, tab.firstVisible);

        // The calls go show, hide, show, hide. As asserted below, both shows count in visible but
        // only the first counts in firstVisible. The first hide counts only in firstHidden and the
        // second only in hidden.
        tab.setUserVisibleHint(true);
        tab.setUserVisibleHint(false);
        tab.setUserVisibleHint(true);
        tab.setUserVisibleHint(false);

        assertEquals(1, tab.firstVisible);
        assertEquals(2, tab.visible);
        assertEquals(1, tab.firstHidden);
        assertEquals(1, tab.hidden);
    }
}
