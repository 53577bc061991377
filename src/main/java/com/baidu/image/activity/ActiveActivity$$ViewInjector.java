/*
 * A ButterKnife injector for ActiveActivity. inject looks up four required views by id in source,
 * casts each to its field type and assigns it to the target's package-visible field. reset sets
 * the same four fields back to null. The description strings name the field in the error
 * ButterKnife raises when a required id is not found.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class ActiveActivity$$ViewInjector<T extends ActiveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.active_content, "field 'activeParallaxViewPager'");
    target.activeParallaxViewPager = finder.castView(view, R.id.active_content, "field 'activeParallaxViewPager'");
    view = finder.findRequiredView(source, R.id.active_headerView, "field 'activeHeaderView'");
    target.activeHeaderView = finder.castView(view, R.id.active_headerView, "field 'activeHeaderView'");
    view = finder.findRequiredView(source, R.id.take_photo, "field 'mTakePhoto'");
    target.mTakePhoto = finder.castView(view, R.id.take_photo, "field 'mTakePhoto'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyWarnView'");
    target.emptyWarnView = finder.castView(view, R.id.empty_view, "field 'emptyWarnView'");
  }

  /**
   * Clears exactly the fields inject set, so the target keeps no stale view references after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.activeParallaxViewPager = null;
    target.activeHeaderView = null;
    target.mTakePhoto = null;
    target.emptyWarnView = null;
  }
}
