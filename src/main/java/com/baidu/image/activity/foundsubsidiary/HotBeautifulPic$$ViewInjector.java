/*
 * Binds the two views that HotBeautifulPic marks with @InjectView. inject finds main_list and
 * empty_view in the given source and casts them into the target's fields. A missing id makes
 * findRequiredView fail with the quoted field name.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class HotBeautifulPic$$ViewInjector<T extends HotBeautifulPic> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mPLAPullToRefreshGridView = finder.castView((View) finder.findRequiredView(source, R.id.main_list, "field 'mPLAPullToRefreshGridView'"), R.id.main_list, "field 'mPLAPullToRefreshGridView'");
    target.mEmptyView = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'");
  }

  /**
   * Sets both fields back to null so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mPLAPullToRefreshGridView = null;
    target.mEmptyView = null;
  }
}
