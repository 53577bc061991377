/*
 * Pager adapter that ties each ScrollTabFragment page to its ParallaxViewPager and keeps a map of
 * the pages that currently exist. instantiateItem gives the page its scroll holder and records it
 * by position, and destroyItem drops the record. getAttachedFragment lets the pager reach the page
 * at a position when a tab is selected.
 */
package com.baidu.image.widget.parallaxviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 每一页是一个ScrollTabFragment，页面滚动时通知所属的ParallaxViewPager
 */
public abstract class ParallaxFragmentPagerAdapter extends FragmentStatePagerAdapter {

    protected ParallaxViewPager pager;
    private int count;
    /**
     * Maps position to live page; only pages between instantiateItem and destroyItem are present,
     * so lookups for any other position return null.
     */
    private SparseArray<ScrollTabFragment> attached = new SparseArray<ScrollTabFragment>();

    public ParallaxFragmentPagerAdapter(FragmentManager fm, ParallaxViewPager pager, int count) {
        super(fm);
        this.pager = pager;
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof ScrollTabFragment) {
            ScrollTabFragment fragment = (ScrollTabFragment) item;
            // Set on every instantiation, so a page the superclass hands back again still carries
            // this pager and its current position.
            fragment.setScrollHolder(pager, position);
            attached.put(position, fragment);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass destroys the page, so the lookup does not return a page
        // that is being torn down.
        attached.remove(position);
        super.destroyItem(container, position, object);
    }

    ScrollTabFragment getAttachedFragment(int position) {
        return attached.get(position);
    }
}
