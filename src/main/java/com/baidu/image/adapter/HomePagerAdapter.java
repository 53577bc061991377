/*
 * Pages a list of ViewPagerFragment instances set from outside; getCount is 0 until a list is set,
 * and getItem simply returns the fragment at that index.
 */
package com.baidu.image.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.baidu.image.fragment.ViewPagerFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
	private List<ViewPagerFragment> viewFragments;

	@Override
	public Fragment getItem(int i) {
		return getViewFragment(i);
	}

	public HomePagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the pager after changing the
	 * list.
	 */
	public void setViewFragments(List<ViewPagerFragment> list) {
		viewFragments = list;
	}

	@Override
	public int getCount() {
		return viewFragments == null ? 0 : viewFragments.size();
	}

	public ViewPagerFragment getViewFragment(int position) {
		return viewFragments.get(position);
	}

}
