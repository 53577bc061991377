/*
 * Binds the list and the empty view of HomeNewFragment from a source view. inject finds each
 * required id, casts the view to the field's type and assigns it, and reset sets both fields back
 * to null.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

public class HomeNewFragment$$ViewInjector<T extends HomeNewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_new_list, "field 'mHomeNewList'");
    target.mHomeNewList = (PullToRefreshListView) finder.castView(view, R.id.home_new_list, "field 'mHomeNewList'");
    // The quoted field name labels the error raised when the view is missing or has another type.
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (EmptyWarnView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.mHomeNewList = null;
    target.mEmptyView = null;
  }
}
