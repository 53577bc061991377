/*
 * Binds the favourites fragment's grid view and empty-state view by id through ButterKnife, and
 * nulls them on reset.
 */
package com.baidu.image.fragment.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.NormalEmptyWarnView;
import com.baidu.image.widget.pulllist.PLAPullToRefreshGridView;

public class PersonalFavoriteFragment$$ViewInjector<T extends PersonalFavoriteFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Although the field is named mPullListView, the view comes from R.id.grid_view and is cast to
    // whatever type the field declares.
    target.mPullListView = finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'mPullListView'"), R.id.grid_view, "field 'mPullListView'");
    target.mEmptyWarnView = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyWarnView'"), R.id.empty_view, "field 'mEmptyWarnView'");
  }

  /**
   * Reset clears exactly the two fields that inject sets.
   */
  @Override public void reset(T target) {
    target.mPullListView = null;
    target.mEmptyWarnView = null;
  }
}
