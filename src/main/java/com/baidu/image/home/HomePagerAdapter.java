/*
 * Supplies one lazy fragment per tag protocol to the home pager. updateTabs stores the tag list
 * and tab strip and notifies the pager. getFragment builds fragments on demand by protocol type
 * and caches them per protocol. removeTabAt removes one tab, its fragment and its tag, then clears
 * the cache so every page is rebuilt.
 */
package com.baidu.image.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.widget.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 适配器
 * 
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
		mFragmentManager = fm;
	}

	/**
	 * Keyed by the protocol object, so lookups depend on its equals and hashCode.
	 */
	private Map<TagIndicatorProtocol, BaseLazyFragment> mFragmentCache = new HashMap<TagIndicatorProtocol, BaseLazyFragment>();

	private List<TagIndicatorProtocol> mTagList;

	private TabLayout mTabLayout;
	private final FragmentManager mFragmentManager;

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public int getCount() {
		return (CollectionUtils.isEmpty(mTagList)) ? 0 : mTagList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes each notifyDataSetChanged drop and recreate every page, so the pages
		// follow the current list.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// An out-of-range position gives an empty title; with 3 tags, position 3 yields an empty
		// string.
		return CollectionUtils.isEmpty(mTagList) ? "" : position <= mTagList
				.size() - 1 ? mTagList.get(position).getTagName() : "";
	}

	public ViewPagerFragment getFragment(int position) {
		return CollectionUtils.isEmpty(mTagList) ? null
				: createFragment(mTagList.get(position));
	}

	public void updateTabs(List<TagIndicatorProtocol> tagList, TabLayout tabLayout) {
		this.mTagList = tagList;
		this.mTabLayout = tabLayout;
		refreshTabs();
	}

	private void refreshTabs() {
		refreshFragments(false);
	}

	private void refreshFragments(boolean force) {
		notifyDataSetChanged();
		if (force) {
			for (int i = 0; i < mTagList.size(); i++) {
				if (getFragment(i) instanceof TagFragment) {
					TagFragment f = ((TagFragment) getFragment(i));
					f.setTagProtocol(mTagList.get(i));
				}
			};
		}
	}

	/**
	 * 删除一个tab
	 * 
	 * @param position tab位置
	 */
	public void removeTabAt(int position) {
        Logger.flush();
        PerfTracer.mark("[onReceiveEvent]removeFragmentByPositionAndRefresh:" + position);
        // 删除tab期间暂时移除监听器
        TabLayout.OnTabSelectedListener l = mTabLayout.getOnTabSelectedListener();

        // The selection listener is detached so removing the tab reports no selection, then it is
        // restored.
        mTabLayout.setOnTabSelectedListener(null);
        mTabLayout.removeTabAt(position);
        mTabLayout.setOnTabSelectedListener(l);
        
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// The fragment is looked up before its tag is removed, so it is the removed tag's page;
		// with tags A, B, C and position 1, B's fragment is dropped and A, C remain.
		ft.remove(getFragment(position));
		ft.commitAllowingStateLoss();
		mTagList.remove(position);
		// Clearing the cache makes the forced refresh build fresh fragments and hand each
		// TagFragment its protocol.
		mFragmentCache.clear();
		refreshFragments(true);
	}

	private BaseLazyFragment createFragment(TagIndicatorProtocol protocol) {

		BaseLazyFragment fragment = mFragmentCache.get(protocol);
		if (fragment == null) {
			// Type 0 gives HotFragment, 1 CityFragment, 3 HomeWebFragment and 2 TagFragment; any
			// other type stores and returns null.
			if (protocol.getType() == 0) {
				fragment = HotFragment.newInstance(protocol);
			} else if (protocol.getType() == 1) {
				fragment = CityFragment.newInstance(protocol);
			} else if(protocol.getType() == 3){
                 fragment =  HomeWebFragment.newInstance(protocol);
			} else if (protocol.getType() == 2) {
				
				fragment = TagFragment.newInstance(protocol);
			} 
			mFragmentCache.put(protocol, fragment);
		}

		return fragment;
	}

}
