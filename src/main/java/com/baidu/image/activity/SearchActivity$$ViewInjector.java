/*
 * Binds the five view fields of a SearchActivity from the given source by resource id, and clears
 * them again on reset. Each lookup goes through ButterKnife's findRequiredView and then castView,
 * so a view missing from the layout fails during injection instead of leaving a null field. The
 * quoted field name is used only in that failure message.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_title_bar, "field 'mSearchTitleBar'");
    target.mSearchTitleBar = finder.castView(view, R.id.search_title_bar, "field 'mSearchTitleBar'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'mTabCursorView'");
    target.mTabCursorView = finder.castView(view, R.id.cursor, "field 'mTabCursorView'");
    view = finder.findRequiredView(source, R.id.search_viewpager, "field 'mUnslipViewPager'");
    target.mUnslipViewPager = finder.castView(view, R.id.search_viewpager, "field 'mUnslipViewPager'");
    view = finder.findRequiredView(source, R.id.search_user, "field 'userSearchButton'");
    target.userSearchButton = finder.castView(view, R.id.search_user, "field 'userSearchButton'");
    view = finder.findRequiredView(source, R.id.search_pic, "field 'userPicButton'");
    target.userPicButton = finder.castView(view, R.id.search_pic, "field 'userPicButton'");
  }

  /**
   * Nulls the same five fields that inject filled, so the activity stops holding those views after
   * a reset.
   */
  @Override public void reset(T target) {
    target.mSearchTitleBar = null;
    target.mTabCursorView = null;
    target.mUnslipViewPager = null;
    target.userSearchButton = null;
    target.userPicButton = null;
  }
}
