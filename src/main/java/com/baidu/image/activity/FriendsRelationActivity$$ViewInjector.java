/*
 * Assigns the list view and title bar of the friends relation screen from the layout by id,
 * failing if either is missing. reset clears both so the activity drops its view references.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class FriendsRelationActivity$$ViewInjector<T extends FriendsRelationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.ll_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btl_title_bar, "field 'mTitlebarLayout'");
    target.mTitlebarLayout = finder.castView(view, R.id.btl_title_bar, "field 'mTitlebarLayout'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mTitlebarLayout = null;
  }
}
