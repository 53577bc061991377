/*
 * Binds the like screen's title text, list and back image to their fields by id, with each lookup
 * failing if the layout lacks the view. reset clears all three so the activity stops referencing
 * the views.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class LikeActivity$$ViewInjector<T extends LikeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleTitle'");
    target.commonTitleTitle = finder.castView(view, R.id.title_text, "field 'commonTitleTitle'");
    view = finder.findRequiredView(source, R.id.like_list_view, "field 'likeListView'");
    target.likeListView = finder.castView(view, R.id.like_list_view, "field 'likeListView'");
    // The title_back view lands in biImageView, which the activity gives a LikeCloseClickListener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'biImageView'");
    target.biImageView = finder.castView(view, R.id.title_back, "field 'biImageView'");
  }

  @Override public void reset(T target) {
    target.commonTitleTitle = null;
    target.likeListView = null;
    target.biImageView = null;
  }
}
