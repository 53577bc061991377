/*
 * Supplies the three tabs of a search result page, recommended, newest and ranking, to a parallax
 * view pager. The tab layouts are built once in the constructor. getItem creates each tab's
 * fragment from the keyword, search parameters and top offset held at that moment, so the setters
 * must run before the pages are created. instantiateItem then sets each fragment's content height
 * from the top offset, less the tab and title bar heights.
 */
package com.baidu.image.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.fragment.search.SearchResultNewFragment;
import com.baidu.image.fragment.search.SearchResultRankFragment;
import com.baidu.image.fragment.search.SearchResultRecommFragment;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.SearchSpecialTabLayout;
import com.baidu.image.widget.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.baidu.image.widget.parallaxviewpager.ParallaxViewPager;
import com.baidu.image.widget.parallaxviewpager.ScrollTabFragment;

public class SearchSpecialTabPagerAdapter extends ParallaxFragmentPagerAdapter {

    // tab types: 0 recommended, 1 newest, 2 ranking
    private static int[] tabTypes = new int[] { 0, 1, 2 };

    private boolean isMainActivity = false;
    private Activity activity;
    UserInfoProtocol userInfo;

    /**
     * The keyword, parameters and offset are read only when a page is created; changing them later
     * does not reach existing fragments.
     */
    String keyword;
    SearchResultModel searchParams;
    int topOffset;

    @Override
    public Fragment getItem(int position) {
        return getTabFragment(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateTab(container, position);
    }

    public SearchSpecialTabPagerAdapter(Fragment fragment, ParallaxViewPager pager) {
        // The tab count is fixed at the length of tabTypes.
        super(fragment.getChildFragmentManager(), pager, tabTypes.length);
        activity = fragment.getActivity();

        if(activity instanceof MainActivity){
            isMainActivity = true;
        }
        
        userInfo = BaiduImageApplication.getUserInfo();
        // Built after the activity is stored, because createTabs uses getContext.
        tabs = createTabs();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setSearchParams(SearchResultModel searchParams) {
        this.searchParams = searchParams;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    SearchSpecialTabLayout[] tabs;

    public ScrollTabFragment getTabFragment(int i) {
        Logger.debug("SearchSpecialTabPagerAdapter", "getItem position = " + i);
        return createFragment(i);
    }

    private ScrollTabFragment createFragment(int i) {
        ScrollTabFragment searchfragment = null;
        SearchSpecialTabLayout tab = tabs[i];
        // Recommended gets both the keyword and the parameters, newest gets only the keyword, and
        // ranking gets only the parameters.
        switch (tab.getType()) {
            case 0:
                searchfragment = SearchResultRecommFragment.newInstance(i, keyword, searchParams);
                break;
            case 1:
                searchfragment = SearchResultNewFragment.newInstance(i, keyword);
                break;
            case 2:
                searchfragment = SearchResultRankFragment.newInstance(i, searchParams);
                break;
            default:
                Logger.info("SearchSpecialTabPagerAdapter", "unknown tab,the position " + i + " tab type :" + tab.getType());
                // An unknown type yields null.
                return null;
        }

        searchfragment.setTopOffset(topOffset);
        return searchfragment;
    }

    public ScrollTabFragment instantiateTab(ViewGroup container, int position) {
        ScrollTabFragment fragment = (ScrollTabFragment) super.instantiateItem(container, position);

        int tabHeight = activity.getResources().getDimensionPixelSize(R.dimen.search_special_tab_height);
        int titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.common_titlebar_height);

        // Applied on every instantiation, including restored fragments. For example, an offset of
        // 1200 with a 120 px tab bar and a 150 px title bar gives 930.
        fragment.setContentHeight(topOffset - tabHeight - titleHeight);
        return fragment;
    }

    @Override
    public int getCount() {
        // Zero until the constructor has built the tabs.
        return tabs == null ? 0 : tabs.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug("SearchSpecialTabPagerAdapter", "destroyItem position = " + position);
        super.destroyItem(container, position, object);
    }

    public Context getContext() {
        return activity;
    }

    public SearchSpecialTabLayout[] getTabs() {
        return tabs;
    }

    private SearchSpecialTabLayout[] createTabs() {
        SearchSpecialTabLayout[] tabs = new SearchSpecialTabLayout[tabTypes.length];
        for (int i = 0; i < tabTypes.length; i++) {
            SearchSpecialTabLayout tab = new SearchSpecialTabLayout(getContext(), tabTypes[i]);
            tabs[i] = tab;

            // Only the last tab hides its divider.
            if (i == tabTypes.length - 1) {
                tab.setDividerVisibility(View.INVISIBLE);
            }
        }
        return tabs;
    }

}
