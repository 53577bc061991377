/*
 * Supplies the two pages of the search pager, position 0 a picture search and position 1 a user
 * search, and keeps references to the live fragments for the getters. getItem creates fresh
 * fragments, instantiateItem refreshes the references for fragments the pager brings back itself,
 * and destroyItem clears them, so a getter returns null while its page is destroyed. Every page
 * gets the shared title bar and the fromActivity flag.
 */
package com.baidu.image.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.baidu.image.fragment.search.PicSearchFragment;
import com.baidu.image.fragment.search.SearchHost;
import com.baidu.image.fragment.search.UserSearchFragment;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.SearchTitleBar;

public class SearchViewpagerAdapter extends FragmentStatePagerAdapter {

	private PicSearchFragment picSearchFragment;

	private UserSearchFragment userSearchFragment;

	public UserSearchFragment getUserSearchFragment() {
		return userSearchFragment;
	}

	public PicSearchFragment getPicSearchFragment() {
		return picSearchFragment;
	}

	private SearchTitleBar titleBar;

	private Boolean fromActivity;

	public SearchViewpagerAdapter(FragmentManager fm, Boolean fromActivity, SearchTitleBar searchTitleBar) {
		super(fm);
		this.fromActivity = fromActivity;
		titleBar = searchTitleBar;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentStatePagerAdapter calls this only when it has no saved fragment for the
		// position; a position other than 0 or 1 gets a picture-search fragment that no field
		// tracks.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = picSearchFragment = new PicSearchFragment();
			break;
		case 1:
			fragment = userSearchFragment = new UserSearchFragment();
			break;
		default:
			fragment = new PicSearchFragment();
			break;
		}
		if (fragment instanceof SearchHost) {
			((SearchHost) fragment).setTitleBar(titleBar);
		}
		// The flag goes into the bundle under the key "weaher_from_activty" exactly as spelled, so
		// a lookup must use this same string.
		Bundle args = new Bundle();
		args.putBoolean("weaher_from_activty", fromActivity);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fragment restored from saved state can come back through here without getItem running,
		// so the field reference and the title bar are set again here.
		Object item = super.instantiateItem(container, position);
		if (position == 0 && item instanceof PicSearchFragment) {
			picSearchFragment = (PicSearchFragment) item;
		} else if (position == 1 && item instanceof UserSearchFragment) {
			userSearchFragment = (UserSearchFragment) item;
		}
		if (item instanceof SearchHost) {
			((SearchHost) item).setTitleBar(titleBar);
		}
		return item;
	}

	@Override
	public int getCount() {
		// Fixed at two pages, matching the two tracked cases in getItem.
		return 2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Logger.debug("SearchViewpagerAdapter", "destroyItem position = " + position);
		// Drops the reference so a getter never returns a fragment the pager has destroyed.
		switch (position) {
		case 0:
			picSearchFragment = null;
			break;
		case 1:
			userSearchFragment = null;
			break;
		}
		super.destroyItem(container, position, object);
	}

}
