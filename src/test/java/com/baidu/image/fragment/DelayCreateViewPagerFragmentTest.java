/*
 * Checks that a DelayCreateViewPagerFragment builds its content on the first tab show and never
 * again. CountingPage counts its createContentView calls. The test adds it to a bare
 * FragmentActivity, checks that the container is still empty, then shows, hides and shows the tab,
 * and expects one build and one child.
 */
package com.baidu.image.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bottom tab page builds its content when MainActivity first shows its tab, and only once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayCreateViewPagerFragmentTest {

    public static class CountingPage extends DelayCreateViewPagerFragment {
        /**
         * How many times createContentView has run.
         */
        int created;

        @Override
        protected View createContentView() {
            created++;
            return new TextView(getActivity());
        }
    }

    @Test
    public void contentIsBuiltOnTheFirstTabShowOnly() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CountingPage page = new CountingPage();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        ViewGroup container = (ViewGroup) page.getView();
        // After commitNow the fragment's container exists but is empty: being attached does not
        // build the content.
        assertEquals(0, container.getChildCount());

        page.onTabVisible();
        // Hiding and showing again must neither rebuild the content nor add a second child to the
        // container.
        page.onTabHidden();
        page.onTabVisible();

        assertEquals(1, page.created);
        assertEquals(1, container.getChildCount());
    }
}
