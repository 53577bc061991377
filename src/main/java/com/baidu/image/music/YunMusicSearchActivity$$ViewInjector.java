/*
 * Binds YunMusicSearchActivity's view fields to views found by id in the given source, and sets
 * every one of them back to null on reset. Each lookup is required, so a layout that lacks any of
 * these ids makes inject fail with the field's name.
 */
package com.baidu.image.music;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class YunMusicSearchActivity$$ViewInjector<T extends com.baidu.image.music.YunMusicSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found view to the field's type and fails with the id and the field
    // name if the type does not match.
    target.searchBox = finder.castView((View) finder.findRequiredView(source, R.id.input, "field 'searchBox'"), R.id.input, "field 'searchBox'");
    target.backView = (View) finder.findRequiredView(source, R.id.title_back, "field 'backView'");
    target.cancelView = (View) finder.findRequiredView(source, R.id.cancel, "field 'cancelView'");
    target.clearView = (View) finder.findRequiredView(source, R.id.clear, "field 'clearView'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
    target.emptyView = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'"), R.id.empty_view, "field 'emptyView'");
  }

  @Override public void reset(T target) {
    // Clearing the fields drops the host's references to these views.
    target.searchBox = null;
    target.backView = null;
    target.cancelView = null;
    target.clearView = null;
    target.listView = null;
    target.emptyView = null;
  }
}
