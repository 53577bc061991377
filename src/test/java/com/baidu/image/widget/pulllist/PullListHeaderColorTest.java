/*
 * Sets a grey header color on three pull-to-refresh list types, each given an empty adapter. It
 * then reads back the view at adapter position 0, which is the list's own header even with no
 * items. assertTinted requires that view to carry a ColorDrawable of exactly that color. It also
 * requires the view's first child to keep a layout height of 0.
 */
package com.baidu.image.widget.pulllist;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.baidu.image.view.PullToRefreshSwipListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A page tints the padding header of its pull-to-refresh list; the header keeps its height. */
@RunWith(RobolectricTestRunner.class)
public class PullListHeaderColorTest {
    /**
     * An opaque color; the check compares the whole int, alpha included.
     */
    private static final int GREY = 0xFFF2F2F2;

    private static ListAdapter noItems() {
        // Layout resource 0 is never inflated because the list holds no items.
        return new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, new ArrayList<String>());
    }

    /** The padding header is the first header the list holds. */
    private static void assertTinted(View paddingHeader) {
        // The casts fail the test with a ClassCastException if the background is not a plain color
        // drawable or the header is not a ViewGroup.
        assertEquals(GREY, ((ColorDrawable) paddingHeader.getBackground()).getColor());
        assertEquals(0, ((ViewGroup) paddingHeader).getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void theListTintsItsPaddingHeader() {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        list.setAdapter(noItems());
        list.setHeaderColor(GREY);
        // getAdapter() returns the list's wrapping adapter, so position 0 is the header the list
        // added, not an item of the empty adapter.
        assertTinted(list.getAdapter().getView(0, null, list));
    }

    @Test
    public void theWaterfallGridTintsItsPaddingHeader() {
        PLAPullToRefreshGridView grid = new PLAPullToRefreshGridView(RuntimeEnvironment.getApplication());
        grid.setAdapter(noItems());
        grid.setHeaderColor(GREY);
        assertTinted(grid.getAdapter().getView(0, null, grid));
    }

    @Test
    public void theSwipeMenuListTintsItsPaddingHeader() {
        PullToRefreshSwipListView list = new PullToRefreshSwipListView(RuntimeEnvironment.getApplication());
        list.setAdapter(noItems());
        list.setHeaderColor(GREY);
        assertTinted(list.getAdapter().getView(0, null, list));
    }
}
