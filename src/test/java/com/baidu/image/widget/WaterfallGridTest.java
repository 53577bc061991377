/*
 * Lays out a 200 by 400 waterfall grid holding a 20-pixel header and four items 100, 50, 80 and 30
 * tall. It checks that each item is placed under whichever column currently ends highest. It also
 * checks that a tap inside an item reports its position to the click listener while a tap on the
 * header reports nothing. heights() builds the adapter whose views take their height from the item
 * value, and event() builds the touches.
 */
package com.baidu.image.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.baidu.image.widget.pulllist.pla.lib.MultiColumnListView;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallGridTest {

    /** Items of the given heights, each a plain view of that height. */
    private static ArrayAdapter<Integer> heights(Integer... values) {
        // Resource id 0 is never inflated because getView is overridden; each view's height is the
        // Integer returned by getItem.
        return new ArrayAdapter<Integer>(RuntimeEnvironment.getApplication(), 0, Arrays.asList(values)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = new View(getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItem(position)));
                return view;
            }
        };
    }

    /**
     * Both times are set to the current uptime, so a down followed at once by an up forms a short
     * tap.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void itemsGoUnderTheShortestColumnAndTapsReachTheListener() {
        MultiColumnListView grid = new MultiColumnListView(RuntimeEnvironment.getApplication());
        View header = new View(grid.getContext());
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
        grid.addHeaderView(header);
        grid.setAdapter(heights(100, 50, 80, 30));
        final List<Integer> clicked = new ArrayList<Integer>();
        grid.setOnItemClickListener(new PlaAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        // Exact specs fix the grid size; the asserted left edges of 0 and 100 show two columns 100
        // wide.
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 200, 400);

        // Column bottoms after items 0 and 1: 120 and 70, so item 2 goes right, item 3 left.
        View third = grid.getChildAt(3);
        // Child 0 is the header, so child 3 is item 2 and child 4 is item 3. Item 2 starts at the
        // right column's bottom, 70 (20 + 50), which then ends at 150. That leaves the left column
        // at 120 (20 + 100) as the higher end for item 3.
        assertEquals(100, third.getLeft());
        assertEquals(70, third.getTop());
        View fourth = grid.getChildAt(4);
        assertEquals(0, fourth.getLeft());
        assertEquals(120, fourth.getTop());

        // The point (150, 100) lies in the right column between 70 and 150, inside item 2; the
        // listener gets 3, so positions count the header.
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 100));
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 100));
        // Tapping the header is no item click.
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(Arrays.asList(3), clicked);
        // Both columns end at 150, well inside 400, so the header and all four items are visible,
        // positions 0 to 4.
        assertEquals(0, grid.getFirstVisiblePosition());
        assertEquals(4, grid.getLastVisiblePosition());
    }
}
