/*
 * Loads the home tab list from the server and builds the ViewPager and TabLayout from it. The
 * constructor starts BrowserHomeTagListOperation, and the response reaches handleTagResponse
 * through onReceiveEvent. handleTagResponse reorders the tags, installs the pager adapter and
 * gives each tab a TabView. A failed or empty response shows a retry state, and clicking it runs
 * the load again. Reselecting a tab past the first two is remembered in preferences for the next
 * ordering, and scrolling the tab strip sideways toggles a shadow view.
 */
package com.baidu.image.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.data.TagIndicatorHolder;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.operation.BrowserHomeTagListOperation;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.protocol.home.taglist.BrowserHomeTagListResponse;
import com.baidu.image.protocol.home.taglist.Data;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.TagIndicatorPrefs;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeTabPresenter extends BasePresenter implements View.OnClickListener,
        TabLayout.OnTabSelectedListener, TabLayout.OnScrollChangeListener {
    ViewPager pager;
    HomePagerAdapter pagerAdapter;
    TabLayout tabLayout;
    NormalEmptyWarnView emptyView;
    BrowserHomeTagListOperation dataLoader;
    List<TagIndicatorProtocol> tagProtocols = new ArrayList<TagIndicatorProtocol>();
    private BasePresenter<TagIndicatorHolder> dataListener = new TagOfflineReceiver(this);
    TagIndicatorPrefs appCache;
    private ImageView shadowView;

    @Override
    protected void onReceiveEvent(final Object obj) {
        BrowserHomeTagListResponse response = (BrowserHomeTagListResponse) obj;
        handleTagResponse(response);
    }

    public HomeTabPresenter(ViewPager pager, HomePagerAdapter pagerAdapter, TabLayout indicator,
            NormalEmptyWarnView emptyView, ImageView shadow) {
        this.pager = pager;
        this.pagerAdapter = pagerAdapter;
        this.tabLayout = indicator;
        this.emptyView = emptyView;
        this.shadowView = shadow;
        dataLoader = new BrowserHomeTagListOperation();
        appCache = BaiduImageApplication.getInstance().getPreferences();
        tabLayout.setScrollChangeListener(this);
        // loadTags runs from the constructor, so every field it uses must be assigned above this
        // line.
        loadTags();
    }

    private void loadTags() {
        if (dataLoader != null) {
            emptyView.hideAll();
            emptyView.setLoading(true);
            dataLoader.setOwner(this);
            dataLoader.execute();
        }
    }

    protected void handleTagResponse(BrowserHomeTagListResponse response) {
        Data data = response.getData();
        // A missing data block or an empty tag list shows the retry state with this presenter as
        // listener; onClick reloads only for clicks from emptyView.
        if (data == null || CollectionUtils.isEmpty(data.getTagList())) {
            emptyView.setLoading(false);
            emptyView.hideAll();
            emptyView.showNextErrorState();
            emptyView.setClickListener(this);
        } else {
            emptyView.setVisibility(View.GONE);
            List<TagIndicatorProtocol> list = data.getTagList();
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            // 根据记录的前往tab重新排序
            String tag = BaiduImageApplication.getInstance().getPreferences()
                    .getString("shared_prefs_forward");
            if (!TextUtils.isEmpty(tag)) {
                // The remembered tab moves to index 2, or to the end when fewer than two other
                // tags remain.
                int originIndex = indexOfTag(tag, list);
                if (originIndex != -1) {
                    // Example: server tags [A,B,C,D] with D remembered become [A,B,D,C].
                    TagIndicatorProtocol indicator = list.get(originIndex);
                    // 将前往tab放到固定位置
                    list.remove(indicator);
                    list.add(Math.min(2, list.size()), indicator);
                }
            }
            // Tabs are built only while at most one tab is held, so a later response does not
            // rebuild a full tab bar.
            if (tagProtocols.size() <= 1) {
                tagProtocols.addAll(list);
                int original = indexOfTag(
                        pager.getContext().getString(R.string.tab_indicator_hot_txt),
                        tagProtocols);
                if (original == -1) { // 没有热门tab时手动插入到0
                    // The hot tab is inserted after the remembered-tab reorder, which shifts that
                    // tab one place: [A,B,D,C] becomes [Hot,A,B,D,C].
                    addHotTab();
                } else if (original > 0) {
                    TagIndicatorProtocol indicator = tagProtocols.remove(original);
                    if (indicator != null) {
                        tagProtocols.add(0, indicator);
                    }
                }
                pagerAdapter.updateTabs(tagProtocols, tabLayout);
                if (tagProtocols.size() <= 4) {
                    tabLayout.setTabMode(1);
                } else {
                    tabLayout.setTabMode(0);
                }
                pager.setAdapter(pagerAdapter);
                // With the limit equal to the tab count, the pager keeps every page alive instead
                // of destroying pages far from the current one.
                pager.setOffscreenPageLimit(tagProtocols.size());

                // setupWithViewPager makes one tab per page; setupTabs then gives each its custom view.
                tabLayout.setupWithViewPager(pager, false);
                setupTabs(tabLayout, pager);
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setOnTabSelectedListener(this);
                tabLayout.post(new TagTipsRunnable(this));
            }
        }
    }

    /**
     * Titles come from the pager adapter's getPageTitle, so tab text follows the order that
     * updateTabs gave the adapter.
     */
    private void setupTabs(TabLayout tabLayout, ViewPager container) {
        PagerAdapter adapter = container.getAdapter();
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            TabView tabView = new TabView(tabLayout.getContext());
            tabView.setText(adapter.getPageTitle(i));
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * The added tab gets query sign "1" and type 0. Its name comes from the same string resource
     * that indexOfTag searches for, so later lookups find it.
     */
    private void addHotTab() {
        TagIndicatorProtocol indicator = new TagIndicatorProtocol();
        indicator.setTagName(pager.getContext().getString(R.string.tab_indicator_hot_txt));
        indicator.setQuerySign("1");
        indicator.setType(0);
        tagProtocols.add(0, indicator);
    }

    /**
     * Returns the first index whose tag name equals tag, skipping null entries, or -1 when there
     * is no match; tag must not be null.
     */
    int indexOfTag(String tag, List<TagIndicatorProtocol> list) {
        int ret = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && tag.equals(list.get(i).getTagName())) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    @Override
    public void onClick(final View v) {
        if (v == emptyView) {
            loadTags();
        }
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        Logger.logCallStack();
        PerfTracer.trace("onTabSelected:" + tab.getPosition());
        pager.setCurrentItem(tab.getPosition());
        // Assumes every tab's custom view is a TabView, as setupTabs sets; its tips are cleared on
        // both select and reselect.
        TabView tabView = (TabView) tab.getCustomView();
        tabView.setTipsReset(false);
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        TabView tabView = (TabView) tab.getCustomView();
        tabView.setTipsReset(false);
        int po = tab.getPosition();
        // A tab saved here is moved to index 2 of the server list by handleTagResponse on the next
        // load.
        if (po > 1 && !CollectionUtils.isEmpty(tagProtocols)) { // 前两个tab不记录
            saveForwardTag(tagProtocols.get(po).getTagName());
        }
    }

    private void saveForwardTag(String tag) {
        BaiduImageApplication.getInstance().getPreferences()
                .putString("shared_prefs_forward", tag);
    }

    @Override
    public void onScrollChanged(final int l, final int t) {
        // The shadow is hidden once the tab strip has scrolled at least indicator_shadow_right_dis
        // pixels sideways and shown again below that; visibility is set only when it changes.
        if (l >= this.pager.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.indicator_shadow_right_dis)) {
            if (shadowView.getVisibility() != View.INVISIBLE) {
                shadowView.setVisibility(View.INVISIBLE);
            }
        } else if (shadowView.getVisibility() != View.VISIBLE) {
            shadowView.setVisibility(View.VISIBLE);
        }
    }

}
