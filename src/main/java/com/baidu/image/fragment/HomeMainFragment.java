/*
 * Hosts the home screen's two swipeable pages: a recommendation page at index 0 and a follow list
 * at index 1, both inside a ViewPager. Three inputs drive the pager: page swipes, the tab strip's
 * check callbacks and the public showFollowList/showRecommendList calls. onPageSelected keeps the
 * tab strip, the title underline colour and the pages' shown/hidden callbacks in step with the
 * pager. Visibility callbacks this fragment receives are forwarded to whichever child page is
 * current. A request for the follow tab that arrives before the view exists is remembered and
 * applied in onCreateView.
 */
package com.baidu.image.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.activity.SearchActivity;
import com.baidu.image.adapter.HomePagerAdapter;
import com.baidu.image.config.stat.NameTagNine;
import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.view.ScrollerTabView;

import java.util.ArrayList;
import java.util.List;

public class HomeMainFragment extends ViewPagerFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        ScrollerTabView.OnScrollTabCheckedChangeListener {

    private View rootView = null;
    private ViewPager viewPager = null;
    private ScrollerTabView scrollerTab;
    private HomePagerAdapter pagerAdapter = null;
    /**
     * Makes initTabs act only once for the fragment's lifetime.
     */
    private boolean tabsShown = false;
    /**
     * Set by showFollowList when no ViewPager exists yet; onCreateView consumes it and clears it.
     */
    private boolean pendingFollowTab = false;

    private ImageView titleUnderline;
    /**
     * Instance field rather than local, so the page fragments survive view recreation; the isEmpty
     * check in onCreateView stops them being added twice.
     */
    private List<ViewPagerFragment> fragments = new ArrayList<ViewPagerFragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fr_home_layout, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.home_pager);
        rootView.findViewById(R.id.search_icon).setOnClickListener(this);

        titleUnderline = (ImageView) rootView
                .findViewById(R.id.title_under_line);

        scrollerTab = (ScrollerTabView) rootView
                .findViewById(R.id.scroller_tab);
        scrollerTab.setScrollTabCheckedChangeListener(this);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        if (fragments.isEmpty()) {
            fragments.add(new RecommentParentFragment());
            fragments.add(new HomeFollowListFragment());
        }
        pagerAdapter.setViewFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Applies a deferred showFollowList only after the adapter is set, since setCurrentItem
        // needs the pages to exist.
        if (pendingFollowTab) {
            pendingFollowTab = false;
            viewPager.setCurrentItem(1);
        }
        // Index 0 is always the recommendation page, created first in the list above.
        fragments.get(0).markAsFirstPage();
        return rootView;
    }

    /**
     * Resets the tab strip's spring value the first time only; calls made before the view exists
     * still set tabsShown, so no later reset happens.
     */
    public void initTabs() {
        if (!tabsShown) {
            tabsShown = true;
            if (scrollerTab != null) {
                scrollerTab.resetSpringValue();
            }
        }
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void onPageShown() {
        // pagerAdapter is null until onCreateView runs, so visibility calls made before then do
        // nothing.
        if (pagerAdapter != null) {
            ViewPagerFragment frag = pagerAdapter.getViewFragment(viewPager
                    .getCurrentItem());
            if (frag != null) {
                frag.onPageShown();
            }
        }
    }

    @Override
    public void onPageHidden() {
        if (pagerAdapter != null) {
            ViewPagerFragment frag = pagerAdapter.getViewFragment(viewPager
                    .getCurrentItem());
            if (frag != null) {
                frag.onPageHidden();
            }
        }
    }

    /**
     * If the view is not built yet, the switch is recorded in pendingFollowTab instead of being
     * dropped.
     */
    public void showFollowList() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        } else {
            pendingFollowTab = true;
        }
    }

    public void showRecommendList() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Moves to page 0 and records statistics events; onNewChecked performs the mirror image with
     * the "home1"/"home2" labels swapped.
     */
    @Override
    public void onRecommendChecked() {
        viewPager.setCurrentItem(0);
        StatUtil.onEventStartTimed(activityContext(),
                NameTagNine.simpleName, "home2");
        StatUtil.onEventStart(activityContext(),
                NameTagNine.simpleName, "home1");
        StatUtil.onEvent(activityContext(), NameTagTwo.simpleName,
                "home1");
    }

    private Context activityContext() {
        return this.getActivity();
    }

    @Override
    public void onNewChecked() {
        viewPager.setCurrentItem(1);
        StatUtil.onEvent(activityContext(), NameTagTwo.simpleName,
                "home2");
        StatUtil.onEventStartTimed(activityContext(),
                NameTagNine.simpleName, "home1");
        StatUtil.onEventStart(activityContext(), NameTagNine.simpleName,
                "home2");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only indices 0 and 1 exist; each case hides the other page, moves the tab highlight and
        // recolours the underline (white for recommend, the divider colour for follow).
        switch (position) {
            case 0:
                pagerAdapter.getViewFragment(1).onPageHidden();
                scrollerTab.selectRecommend();
                titleUnderline.setBackgroundColor(getResources().getColor(
                        R.color.white));
                break;
            case 1:
                pagerAdapter.getViewFragment(0).onPageHidden();
                scrollerTab.selectNew();
                titleUnderline.setBackgroundResource(
                        R.color.search_activity_divider);
                break;
        }
        // The new page is told it is shown and then that its tab was selected, after the old page
        // was hidden above.
        pagerAdapter.getViewFragment(position).onPageShown();
        pagerAdapter.getViewFragment(position).onTabSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only the search icon is registered with this listener, so every click here records an event
     * and opens SearchActivity with "result" set to false and a fade transition.
     */
    @Override
    public void onClick(View v) {
        StatUtil.onEvent(this.getActivity(), NameTagSeven.simpleName,
                "home1");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("result", false);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
