/*
 * Drives the looping pager's auto-advance timer on Robolectric's main looper. With two pages, each
 * three seconds of idle time turns one page, and the last page wraps to the first. After stopLoop,
 * no further time moves it. The pager is attached to the activity before the adapter and loop
 * start because the timer posts through the view's handler.
 */
package com.baidu.image.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.widget.loopshow.LoopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopViewPagerTest {

    @Test
    public void loopTurnsPagesAndWrapsUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopViewPager pager = new LoopViewPager(activity);
        // The timer runs on the view's handler, which it has once attached.
        activity.setContentView(pager);
        // A minimal two-page adapter of plain views matched to their objects by identity, so a
        // single step from page 1 already wraps.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.startLoop();
        // Idling the main looper three seconds runs one delayed advance, moving from page 0 to
        // page 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A second step from the last of two pages wraps back to 0.
        assertEquals(0, pager.getCurrentItem());
        pager.stopLoop();
        // Six seconds would be two more steps if the loop still ran, so the page staying at 0
        // shows the timer stopped.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
    }
}
