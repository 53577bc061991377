/*
 * Binds the list and empty-warning views of a PersonalFansSwipListFragment by resource id through
 * ButterKnife; inject fills the two fields from a view source and reset clears them again.
 */
package com.baidu.image.fragment.personal;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class PersonalFansSwipListFragment$$ViewInjector<T extends PersonalFansSwipListFragment>
implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		target.mPullListView = finder.castView(
				finder.findRequiredView(source, R.id.listview,
						"field 'mPullListView'"), R.id.listview,
				"field 'mPullListView'");
		target.mEmptyWarnView = finder.castView(
				finder.findRequiredView(source, R.id.empty_view,
						"field 'mEmptyWarnView'"), R.id.empty_view,
				"field 'mEmptyWarnView'");
	}

	@Override
	public void reset(T target) {
		// Nulling both fields drops the references to views that belong to the discarded layout.
		target.mPullListView = null;
		target.mEmptyWarnView = null;
	}
}
