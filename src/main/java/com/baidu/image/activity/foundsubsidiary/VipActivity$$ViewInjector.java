/*
 * Binds the pull-to-refresh list at R.id.vip_list onto VipActivity.mFoundList; reset clears that
 * field.
 */
package com.baidu.image.activity.foundsubsidiary;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

public class VipActivity$$ViewInjector<T extends VipActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: a layout without R.id.vip_list, or with another view type there, makes
    // inject fail under the quoted field name.
    view = finder.findRequiredView(source, R.id.vip_list, "field 'mFoundList'");
    target.mFoundList = (PullToRefreshListView) finder.castView(view, R.id.vip_list, "field 'mFoundList'");
  }

  @Override public void reset(T target) {
    target.mFoundList = null;
  }
}
