/*
 * Binds the guess list and the search bar of the invitation screen by id. The search bar is stored
 * as a plain View without a cast, and reset clears both references.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class InvotationActivity$$ViewInjector<T extends InvotationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_guess_listview, "field 'mGuessListView'");
    target.mGuessListView = finder.castView(view, R.id.lv_guess_listview, "field 'mGuessListView'");
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = view;
  }

  @Override public void reset(T target) {
    target.mGuessListView = null;
    target.searchBar = null;
  }
}
