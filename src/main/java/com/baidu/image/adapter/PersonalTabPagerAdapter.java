/*
 * Builds the tab headers and fragments of a user's personal page inside a parallax view pager. The
 * constructor picks a list of tab types, then creates one PersonalTabView per type with a count
 * subtitle taken from the user info. getItem maps a position to its tab's type, creates the
 * matching fragment, stores it by type and applies the current scroll offset. setScrollOffset
 * pushes later offsets to every stored fragment, and setUserInfo re-renders the tab subtitles.
 */
package com.baidu.image.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.activity.MainActivity;
import com.baidu.image.controller.UserManager;
import com.baidu.image.fragment.personal.PersonalFansFragment;
import com.baidu.image.fragment.personal.PersonalFavoriteFragment;
import com.baidu.image.fragment.personal.PersonalFollowFragment;
import com.baidu.image.fragment.personal.PersonalPublishFragment;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.PersonalTabView;
import com.baidu.image.widget.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.baidu.image.widget.parallaxviewpager.ParallaxViewPager;
import com.baidu.image.widget.parallaxviewpager.ScrollTabFragment;

/**
 * 个人页面tab适配器
 */
public class PersonalTabPagerAdapter extends ParallaxFragmentPagerAdapter {

    /**
     * Fragments keyed by tab type rather than position; a later getItem for the same type replaces
     * the entry.
     */
    private SparseArray<ScrollTabFragment> fragmentsByType = new SparseArray<ScrollTabFragment>();
    private Activity activity;

    // tab types: 0 publish, 1 favorite, 2 follow, 3 fans
    private static int[] fullTabTypes = new int[] { 0, 2, 3 };
    /**
     * Used for other users' pages opened outside MainActivity; as written it holds the same three
     * types as fullTabTypes.
     */
    private static int[] limitedTabTypes = new int[] { 0, 2, 3 };
    UserInfoProtocol userInfo;
    /**
     * Last offset set; fragments created afterwards get it in createFragment.
     */
    int scrollOffset;

    /**
     * Tab type for each pager position, fixed in the constructor.
     */
    int[] tabTypes;

    @Override
    public Fragment getItem(int position) {
        return getTabFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateTab(container, position);
    }

    public PersonalTabPagerAdapter(Fragment fragment, ParallaxViewPager pager, UserInfoProtocol userInfo) {
        // The tab count has to reach the superclass before any field is set, so resolveTabTypes
        // runs here and again on the next line; both calls get the same inputs.
        super(fragment.getChildFragmentManager(), pager, resolveTabTypes(fragment, userInfo).length);
        tabTypes = resolveTabTypes(fragment, userInfo);
        activity = fragment.getActivity();
        this.userInfo = userInfo;
        // Runs last because createTabs reads tabTypes, the activity and userInfo.
        tabs = createTabs();
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        ScrollTabFragment tabFragment = null;
        // Walks the types in fullTabTypes; any type with no created fragment is skipped.
        for (int i = 0; i < fullTabTypes.length; i++) {
            tabFragment = fragmentsByType.get(fullTabTypes[i]);
            if (tabFragment != null) {
                tabFragment.setTopOffset(this.scrollOffset);
            }
        }
    }

    PersonalTabView[] tabs;

    public ScrollTabFragment getTabFragment(int i) {

        Logger.debug("PersonalTabPagerAdapter", "getItem position = " + i);
        return createFragment(i);
    }

    private ScrollTabFragment createFragment(int i) {
        ScrollTabFragment followfragment = null;
        // The type stored on the tab at this position decides which fragment class is built.
        PersonalTabView tab = tabs[i];
        switch (tab.getType()) {
            case 0:
                // Publish, favorite and fans receive a flag telling whether the profile is the
                // logged-in user's; follow does not.
                followfragment = PersonalPublishFragment.newInstance(i, userInfo, UserManager.isCurrentUser(userInfo));
                break;
            case 1:
                followfragment = PersonalFavoriteFragment.newInstance(i, userInfo, UserManager.isCurrentUser(userInfo));
                break;
            case 2:
                followfragment = PersonalFollowFragment.newInstance(i, userInfo);
                break;
            case 3:
                followfragment = PersonalFansFragment.newInstance(i, userInfo, UserManager.isCurrentUser(userInfo));
                break;
            default:
                Logger.info("PersonalTabPagerAdapter", "unknown tab,the position " + i + " tab type :" + tab.getType());
                // An unknown type yields null and nothing is stored.
                return null;
        }
        // Stored by type so setScrollOffset can find it later.
        fragmentsByType.put(tab.getType(), followfragment);
        followfragment.setTopOffset(scrollOffset);
        return followfragment;
    }

    public ScrollTabFragment instantiateTab(ViewGroup container, int position) {
        // Returns the fragment the superclass restored or obtained from getItem; every item is
        // expected to be a ScrollTabFragment.
        ScrollTabFragment fragment = (ScrollTabFragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public int getCount() {
        // tabs is null until the constructor's last step, so the count is 0 before then.
        return tabs == null ? 0 : tabs.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug("PersonalTabPagerAdapter", "destroyItem position = " + position);
        super.destroyItem(container, position, object);
    }

    public Context getContext() {
        return activity;
    }

    private static int[] resolveTabTypes(Fragment fragment, UserInfoProtocol userInfo) {
        // MainActivity always gets the full list; elsewhere the choice depends on whether the
        // profile is the current user's.
        if (fragment.getActivity() instanceof MainActivity) {
            return fullTabTypes;
        }
        if (UserManager.isCurrentUser(userInfo)) {
            return fullTabTypes;
        } else {
            return limitedTabTypes;
        }
    }

    /**
     * Only the tab subtitles are updated; fragments keep the user info they were created with.
     */
    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
        for (int i = 0; i < tabs.length; i++) {
            updateSubTitle(tabs[i]);
        }
    }

    private void updateSubTitle(PersonalTabView tab) {
        // With no user info, the subtitle is left as it was.
        if (userInfo == null) {
            return;
        }
        switch (tab.getType()) {
            case 0:
                tab.setSubTitle(String.valueOf(userInfo.getPublishNum()));
                break;
            case 1:
                tab.setSubTitle(String.valueOf(userInfo.getFavouriteNum()));
                break;
            case 2:
                tab.setSubTitle(String.valueOf(userInfo.getFollowNum()));
                break;
            case 3:
                tab.setSubTitle(String.valueOf(userInfo.getFansNum()));
                break;
            default:
                Logger.info("PersonalTabPagerAdapter", "unknown tab type :" + tab.getType());
        }
    }

    public PersonalTabView[] getTabs() {
        return tabs;
    }

    private PersonalTabView[] createTabs() {
        PersonalTabView[] tabs = new PersonalTabView[tabTypes.length];
                for (int i = 0; i < tabTypes.length; i++) {
                    PersonalTabView tab = new PersonalTabView(getContext(), tabTypes[i]);
                    updateSubTitle(tab);
                    tabs[i] = tab;
                    // Only the last tab hides its divider; with three types, that is tab 2.
                    if (i == tabTypes.length - 1) {
                        tab.setDividerVisibility(View.INVISIBLE);
                    }
                }
        return tabs;
    }

}
