/*
 * Binds SubscribeActivity's list view for ButterKnife. inject looks up current_list_view as a
 * required view and casts it into subscribeListView, and reset clears that field again.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class SubscribeActivity$$ViewInjector<T extends com.baidu.image.activity.SubscribeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that is raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.current_list_view, "field 'subscribeListView'");
    target.subscribeListView = finder.castView(view, R.id.current_list_view, "field 'subscribeListView'");
  }

  @Override public void reset(final T target) {
    target.subscribeListView = null;
  }
}
