/*
 * Supplies the two fragments of a parallax tab pager: index 1 maps to ActiveLastFragment, and
 * index 0 or any other index maps to ActiveSelectedFragment. Fragments are kept in a list and
 * looked up by exact class, so each tab's fragment is built once and then reused. Every call to
 * getFragment also pushes the adapter-wide position and header height into the returned fragment.
 * setPosition and setHeaderHeight therefore take effect only on fragments requested after they are
 * called.
 */
package com.baidu.image.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.baidu.image.fragment.active.ActiveLastFragment;
import com.baidu.image.fragment.active.ActiveSelectedFragment;
import com.baidu.image.widget.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.baidu.image.widget.parallaxviewpager.ParallaxViewPager;
import com.baidu.image.widget.parallaxviewpager.ScrollTabFragment;

import java.util.ArrayList;
import java.util.List;

public class ActiveTabPagerAdapter extends
        ParallaxFragmentPagerAdapter {

    public static final String TAG = ActiveTabPagerAdapter.class
            .getSimpleName();
    /**
     * This one value is handed to every fragment that getFragment returns, and it is not the index
     * of the requested tab.
     */
    int position;

    public void setPosition(final int position) {
        this.position = position;
    }

    /**
     * Passed as the top offset of each fragment that getFragment returns.
     */
    int headerHeight;

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public ActiveTabPagerAdapter(final FragmentActivity activity,
            final ParallaxViewPager pager) {
        super(activity.getSupportFragmentManager(), pager, 2);
    }

    @Override
    public Fragment getItem(final int position) {
        return getFragment(position);
    }

    public List<ScrollTabFragment> fragments = new ArrayList<ScrollTabFragment>();

    public ScrollTabFragment getFragment(final int position) {
        Log.e(TAG, "" + position);
        ScrollTabFragment result = null;

        switch (position) {
        case 1:
            // A cached fragment of the same class is reused for its tab. Before one is stored, a
            // new instance is created.
            if (fragments == null || findCached(ActiveLastFragment.class) == null) {
                result = ActiveLastFragment.newInstance(position);
            } else {
                result = findCached(ActiveLastFragment.class);
            }
            break;
        case 0:
            if (fragments == null || findCached(ActiveSelectedFragment.class) == null) {
                result = ActiveSelectedFragment.newInstance(position);
            } else {
                result = findCached(ActiveSelectedFragment.class);
            }
            break;
        default:
            // Out-of-range indexes fall back to the selected tab, which is created with index 0
            // rather than the requested index.
            if (fragments == null || findCached(ActiveSelectedFragment.class) == null) {
                result = ActiveSelectedFragment.newInstance(0);
            } else {
                result = findCached(ActiveSelectedFragment.class);
            }
            break;
        }

        // Only newly created fragments are appended, so each tab's fragment is stored once.
        if (!fragments.contains(result)) {
            fragments.add(result);
        }
        result.setPosition(this.position);
        result.setTopOffset(headerHeight);
        return result;
    }

    private ScrollTabFragment findCached(final Class<?> type) {
        for (ScrollTabFragment fragment : fragments) {
            // Matches the exact class, so an instance of a subclass does not count as cached.
            if (fragment != null && fragment.getClass() == type) {
                return fragment;
            }
        }
        return null;
    }

}
