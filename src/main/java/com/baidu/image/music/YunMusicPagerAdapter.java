/*
 * Serves one tab fragment per entry in tabTitles. As a page-change listener, it reports a
 * statistics event naming the chosen tab. The fragments map holds, by position, the fragments that
 * createFragment made and destroyItem has not yet removed.
 */
package com.baidu.image.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

import java.util.HashMap;
import java.util.List;

public class YunMusicPagerAdapter extends FragmentStatePagerAdapter implements
		ViewPager.OnPageChangeListener {
	List<String> tabTitles;
	/**
	 * Fragments enter this map only through createFragment; destroyItem removes them by position.
	 */
	HashMap<Integer, YunMusicTabFragment> fragments = new HashMap<Integer, YunMusicTabFragment>();

	public YunMusicPagerAdapter(
			android.support.v4.app.FragmentManager fm, List<String> tabTitles) {
		super(fm);
		this.tabTitles = tabTitles;
	}

	/**
	 * position must be within tabTitles, or get throws before any fragment is made.
	 */
	public YunMusicTabFragment createFragment(int position) {
		String title = tabTitles.get(position);
		YunMusicTabFragment fragment = YunMusicTabFragment
				.newInstance(title);
		fragments.put(position, fragment);
		return fragment;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		return createFragment(position);
	}

	@Override
	public int getCount() {
		return tabTitles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles.get(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// This runs only if the adapter was registered on the pager as its listener; the tab title
		// is passed as the third argument of the page event.
		String title = tabTitles.get(position);
		ImageStatisticsManager.getInstance().reportPageEventWithPos("cloudmusic_select", "tabclick", title);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
