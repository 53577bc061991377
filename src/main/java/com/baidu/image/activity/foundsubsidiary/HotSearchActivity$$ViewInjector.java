/*
 * Binds the empty-state view at R.id.empty_view and the grid at R.id.main_list onto
 * HotSearchActivity's fields; reset sets both back to null.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HotSearchActivity$$ViewInjector<T extends HotSearchActivity> implements ButterKnife.Injector<T> {
  /**
   * The empty view is looked up first. Both lookups are required, so either id missing from source
   * stops inject, with the quoted field name in the error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (EmptyWarnView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.main_list, "field 'mMainList'");
    target.mMainList = (PLAPullToRefreshGridView) finder.castView(view, R.id.main_list, "field 'mMainList'");
  }

  @Override public void reset(T target) {
    target.mEmptyView = null;
    target.mMainList = null;
  }
}
