/*
 * Binds YunMusicTabFragment's list view and empty-state view by id from the given source, fails if
 * either id is absent, and sets both fields back to null on reset.
 */
package com.baidu.image.music;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class YunMusicTabFragment$$ViewInjector<T extends com.baidu.image.music.YunMusicTabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mPullListView = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mPullListView'"), R.id.listview, "field 'mPullListView'");
    target.mEmptyWarnView = finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyWarnView'"), R.id.empty_view, "field 'mEmptyWarnView'");
  }

  @Override public void reset(T target) {
    target.mPullListView = null;
    target.mEmptyWarnView = null;
  }
}
