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

/**
 * Tab 0 holds ActiveSelectedFragment and tab 1 holds ActiveLastFragment. Any other position falls
 * back to a new or cached tab-0 fragment.
 */
public class ActiveTabPagerAdapter extends
        ParallaxFragmentPagerAdapter {

    public static final String TAG = ActiveTabPagerAdapter.class
            .getSimpleName();
    int position;

    /**
     * This value is stamped on every fragment that getFragment returns. Set it before fragments
     * are requested.
     */
    public void setPosition(final int position) {
        this.position = position;
    }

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
            // The cache is reused for tab 1 only once more than 2 fragments are stored, and for
            // tab 0 once more than 1 is stored. Before that, a new instance is created.
            if (fragments == null || fragments.size() <= 2) {
                result = ActiveLastFragment.newInstance(position);
            } else {
                result = fragments.get(1);
            }
            break;
        case 0:
            if (fragments == null || fragments.size() <= 1) {
                result = ActiveSelectedFragment.newInstance(position);
            } else {
                result = fragments.get(0);
            }
            break;
        default:
            if (fragments == null || fragments.size() <= 1) {
                result = ActiveSelectedFragment.newInstance(0);
            } else {
                result = fragments.get(0);
            }
            break;
        }

        // Every returned fragment is appended, reused ones included, so the list grows by one on
        // each call.
        fragments.add(result);
        // Uses the adapter's stored position, not the tab index passed in.
        result.setPosition(this.position);
        result.setTopOffset(headerHeight);
        return result;
    }

}
