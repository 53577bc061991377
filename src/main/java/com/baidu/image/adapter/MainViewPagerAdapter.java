/*
 * Supplies the main screen's four fixed pages to a FragmentStatePagerAdapter: home, found, news
 * and personal. One field per page keeps the fragment that getItem last handed out, so repeated
 * calls return the same instance until destroyItem clears that field. instantiateItem also
 * captures a home fragment restored by the FragmentManager, so refreshHome and reloadHome reach
 * the page actually shown. Those two methods create a home fragment first when none is held.
 */
package com.baidu.image.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.baidu.image.fragment.FoundFragment;
import com.baidu.image.fragment.HomeMainFragment;
import com.baidu.image.fragment.NewsFragment;
import com.baidu.image.fragment.PersonalNewFragment;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.framework.utils.Logger;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {
    private HomeMainFragment homeFragment;
    private FoundFragment foundFragment;
    private NewsFragment newsFragment;
    private PersonalNewFragment personalFragment;

    public MainViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Logger.debug("MainViewPagerAdapter", "getItem position = " + i);
        return createFragment(i);
    }

    private Fragment createFragment(int i) {
        // Positions outside 0 to 3 fall through the switch and return null.
        ViewPagerFragment fragment = null;
        switch (i) {
            case 0:
                // Created on first request and kept until destroyItem clears the field.
                if (homeFragment == null){
                    homeFragment = new HomeMainFragment();
                }

                fragment = homeFragment;
                break;
            case 1:
                if (foundFragment == null){
                    foundFragment = new FoundFragment();
                }

                fragment = foundFragment;
                break;
            case 2:
                if (newsFragment == null){
                    newsFragment = new NewsFragment();
                }

                fragment = newsFragment;
                break;
            case 3:
                if (personalFragment == null){
                    // The personal page is the only one built through a factory method.
                    personalFragment = PersonalNewFragment.newInstance();
                }

                fragment =  personalFragment;

                break;
        }

        return fragment;
    }

    /**
     * If no home fragment is held, a new one is created and called; getItem later returns that
     * same instance for page 0.
     */
    public void refreshHome() {
        if (homeFragment == null){
            homeFragment = new HomeMainFragment();
        }

        // refreshHome switches home to the follow list, and reloadHome switches it to the
        // recommended list.
        homeFragment.showFollowList();
    }

    public void reloadHome() {
        if (homeFragment == null){
            homeFragment = new HomeMainFragment();
        }
        homeFragment.showRecommendList();
    }

    /**
     * A home page the pager restored from saved state never passes through getItem, so the one it
     * holds is kept here for refreshHome and reloadHome.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 0 && item instanceof HomeMainFragment) {
            homeFragment = (HomeMainFragment) item;
        }
        return item;
    }


    @Override
    public int getCount() {
        // Matches the four cases in createFragment.
        return 4;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug("MainViewPagerAdapter", "destroyItem position = " + position);
        // Clears the field for the removed page, so the next getItem builds a new fragment rather
        // than returning the one being removed.
        switch (position) {
            case 0:
                homeFragment = null;
                break;
            case 1:
                foundFragment = null;
                break;
            case 2:
                newsFragment = null;
                break;
            case 3:
                personalFragment = null;
                break;
        }

        // The superclass saves the fragment's state and removes it from the manager.
        super.destroyItem(container, position, object);
    }
}
