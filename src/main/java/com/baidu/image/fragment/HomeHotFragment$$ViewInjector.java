/*
 * Binds the two views that HomeHotFragment needs from a source view. inject looks up each required
 * id, casts the view to the field's type and assigns it, and reset sets both fields back to null
 * so the fragment keeps no old view references.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HomeHotFragment$$ViewInjector<T extends HomeHotFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the error raised when the id is absent from the source or
    // the view has another type.
    view = (View) finder.findRequiredView(source, R.id.grid_view, "field 'mHomeHotListView'");
    target.mHomeHotListView = (PLAPullToRefreshGridView) finder.castView(view, R.id.grid_view, "field 'mHomeHotListView'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (EmptyWarnView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.mHomeHotListView = null;
    target.mEmptyView = null;
  }
}
