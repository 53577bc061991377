/*
 * Binds four ActiveJoinUserActivity fields by id through ButterKnife. The title, list view and
 * upload progress bar are cast to their field types; the back button is stored as a plain View.
 * reset nulls all four.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class ActiveJoinUserActivity$$ViewInjector<T extends ActiveJoinUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'commonTitleTitle'");
    target.commonTitleTitle = finder.castView(view, R.id.title_text, "field 'commonTitleTitle'");
    view = finder.findRequiredView(source, R.id.like_list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.like_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'biImageView'");
    // No castView is needed because the biImageView field is declared as View.
    target.biImageView = view;
    view = finder.findRequiredView(source, R.id.upload_progress_bar, "field 'mUploadPicProgressBar'");
    target.mUploadPicProgressBar = finder.castView(view, R.id.upload_progress_bar, "field 'mUploadPicProgressBar'");
  }

  @Override public void reset(T target) {
    target.commonTitleTitle = null;
    target.mListView = null;
    target.biImageView = null;
    target.mUploadPicProgressBar = null;
  }
}
