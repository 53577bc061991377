/*
 * Binds the fans fragment's list and empty-state views by id through ButterKnife, and clears them
 * again on reset.
 */
package com.baidu.image.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

public class PersonalFansFragment$$ViewInjector<T extends PersonalFansFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the layout lacks the id, and the quoted field name appears in
    // that error.
    target.mPullListView = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mPullListView'"), R.id.listview, "field 'mPullListView'");
    target.mEmptyWarnView = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyWarnView'"), R.id.empty_view, "field 'mEmptyWarnView'");
  }

  /**
   * Nulls both bound fields, so the fragment keeps no references to views that are gone.
   */
  @Override public void reset(T target) {
    target.mPullListView = null;
    target.mEmptyWarnView = null;
  }
}
