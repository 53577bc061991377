/*
 * Binds the two list ViewStubs, the empty view and the refresh toast view of a HomeBaseFragment by
 * resource id; inject fills the fields from a view source and reset nulls them.
 */
package com.baidu.image.home;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class HomeBaseFragment$$ViewInjector<T extends HomeBaseFragment>
implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when an id is missing from the layout, and the quoted field name
		// is the one its error message names.
		target.mTwoRowListView = finder.castView(finder.findRequiredView(
				source, R.id.two_row_layout, "field 'mTwoRowListView'"),
				R.id.two_row_layout, "field 'mTwoRowListView'");
		target.mSingleRowListView = finder.castView(finder.findRequiredView(
				source, R.id.single_row_layout, "field 'mSingleRowListView'"),
				R.id.single_row_layout, "field 'mSingleRowListView'");
		target.mEmptyView = finder
				.castView(
						finder.findRequiredView(source, R.id.empty_view,
								"field 'mEmptyView'"), R.id.empty_view,
								"field 'mEmptyView'");
		target.mRefreshToastView = finder
				.castView(
						finder.findRequiredView(source, R.id.refresh_toast_view,
								"field 'mRefreshToastView'"),
						R.id.refresh_toast_view, "field 'mRefreshToastView'");
	}

	@Override
	public void reset(T target) {
		target.mTwoRowListView = null;
		target.mSingleRowListView = null;
		target.mEmptyView = null;
		target.mRefreshToastView = null;
	}
}
