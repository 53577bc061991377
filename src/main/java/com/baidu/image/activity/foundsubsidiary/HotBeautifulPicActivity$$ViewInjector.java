/*
 * Binds the two views that HotBeautifulPicActivity reads onto its fields: the pull-to-refresh grid
 * from R.id.main_list and the empty-state view from R.id.empty_view. reset nulls both fields
 * again.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HotBeautifulPicActivity$$ViewInjector<T extends HotBeautifulPicActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id or a view of another type makes inject fail, and the
   * quoted field name labels that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_list, "field 'mPLAPullToRefreshGridView'");
    target.mPLAPullToRefreshGridView = (PLAPullToRefreshGridView) finder.castView(view, R.id.main_list, "field 'mPLAPullToRefreshGridView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (NormalEmptyWarnView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void reset(T target) {
    target.mPLAPullToRefreshGridView = null;
    target.mEmptyView = null;
  }
}
