/*
 * Binds and unbinds the fragment's list view for ButterKnife: inject finds lv_listview in the
 * source, failing if it is absent, and casts it into mListView, while reset clears that field.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;
import com.baidu.image.view.ScrollControlableListView;

public class ImageDetailFragment$$ViewInjector<T extends ImageDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = (ScrollControlableListView) finder.castView(view, R.id.lv_listview, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
