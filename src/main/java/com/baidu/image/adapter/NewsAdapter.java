/*
 * Feeds a pager with a single page, position 0, whose NoticeFragment is created on demand and
 * cached in a field until the pager destroys that page. getItem goes through getFragmentAt, and
 * destroyItem clears the cache before handing the page to the superclass, so the next getItem(0)
 * builds a new fragment.
 */
package com.baidu.image.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.fragment.news.NoticeFragment;
import com.baidu.image.framework.utils.Logger;

/**
 * 消息fragment页面viewpager的适配器
 */
public class NewsAdapter extends FragmentStatePagerAdapter {

    /**
     * Cached page for position 0; it is null before the first request and again after
     * destroyItem(0).
     */
    private NoticeFragment noticeFragment;

    public NewsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.debug("NewsAdapter", "getItem position = " + position);
        return getFragmentAt(position);
    }

    /**
     * Any position other than 0 yields null, which is safe only because getCount reports a single
     * page.
     */
    private ViewPagerFragment getFragmentAt(int position) {
        NoticeFragment fragment = null;
        switch (position) {
            case 0:
                if (noticeFragment == null) {
                    noticeFragment = new NoticeFragment();
                }
                fragment = noticeFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // Raising this count needs matching cases in getFragmentAt and destroyItem, or getItem
        // returns null for the new pages.
        return 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug("NewsAdapter", "destroyItem position = " + position);
        switch (position) {
            case 0:
                // Dropping the reference means a later getItem(0) creates a fresh NoticeFragment
                // instead of returning the destroyed one.
                noticeFragment = null;
                break;
            default:
                break;
        }
        super.destroyItem(container, position, object);
    }
}
