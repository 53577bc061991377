/*
 * Supplies VIP fragments to a pager, building each one on demand and storing it in the pager's own
 * cache under its page position, so a page that is requested again returns the stored fragment.
 * The adapter also derives the page height from the screen width and fixed dimension resources.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.baidu.image.R;
import com.baidu.image.fragment.VipFragment;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.widget.viewpager.FoundVipViewPager;

import java.util.List;

/**
 * Pages wrap around vipList: the pager reports a fixed 1000 pages when vipList has entries, and each
 * position maps to a VIP entry by modulo.
 */
public class FoundVipFragmentAdapter extends FragmentStatePagerAdapter {
	List<VipList> vipList;
	FoundVipViewPager viewPager;
	private Context context;
	private int itemWidth;

	public FoundVipFragmentAdapter(FragmentManager fm, FoundVipViewPager viewPager, Context context, List<VipList> vipList) {
		super(fm);
		this.viewPager = viewPager;
		this.context = context;
		this.vipList = vipList;
		// Page width is the screen width less the found_viewpager_margin dimension on each side;
		// getPageHeight is derived from it.
		itemWidth = ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.found_viewpager_margin) * 2;
	}

	public int getPageHeight() {
		// Half of (itemWidth - 4), by integer division, plus the label, user and follow row
		// heights; with itemWidth 1000 the first part is 498.
		return (itemWidth - 4) / 2 + context.getResources().getDimensionPixelSize(R.dimen.found_label_height) + context.getResources().getDimensionPixelSize(R.dimen.found_vip_user_height) + context.getResources().getDimensionPixelSize(R.dimen.found_vip_follow_height);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// getCount reports 0 in this case, and null is returned here.
		if (vipList == null || vipList.size() <= 0) {
			return fragment;
		}
		// With 3 entries, position 7 gives index 7 % 3 = 1.
		int index = position % vipList.size();
		// The cache is keyed by page position, not by entry index, so positions 1 and 4 of a
		// 3-entry list get separate fragments showing the same entry.
		if (viewPager.getCachedFragment(position) != null) {
			fragment = (Fragment) viewPager.getCachedFragment(position);
		} else {
			fragment = VipFragment.newInstance(index);
			((VipFragment) fragment).setCallback(new FoundVipFragmentCallback(this, (VipFragment) fragment));
			((VipFragment) fragment).setVipList(vipList);
			viewPager.cacheFragment(fragment, position);
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		return obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// Fixed size whenever vipList has entries, so paging runs far in both directions.
		if (vipList == null || vipList.size() <= 0) {
			return 0;
		}
		return 1000;
	}

}
