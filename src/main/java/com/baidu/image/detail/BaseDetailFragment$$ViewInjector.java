/*
 * Butter Knife injector for BaseDetailFragment. inject finds lv_listview and effect_container in
 * the source, failing if either is missing, and casts them into mListView and mEffect. reset sets
 * both fields back to null.
 */
package com.baidu.image.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

// Generated code from Butter Knife. Do not modify!
public class BaseDetailFragment$$ViewInjector<T extends com.baidu.image.detail.BaseDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.effect_container, "field 'mEffect'");
    target.mEffect = finder.castView(view, R.id.effect_container, "field 'mEffect'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mEffect = null;
  }
}
