/*
 * Binds UploadVideoLinkFinishActivity's description editor and its title cancel and done buttons
 * for ButterKnife. inject requires each view and casts it into its field, and reset clears all
 * three.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class UploadVideoLinkFinishActivity$$ViewInjector<T extends com.baidu.image.activity.UploadVideoLinkFinishActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if the layout lacks this id, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.upload_des_editor, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.upload_des_editor, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.title_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.title_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.title_done, "field 'mBtnDone'");
    target.mBtnDone = finder.castView(view, R.id.title_done, "field 'mBtnDone'");
  }

  @Override public void reset(final T target) {
    target.mEditText = null;
    target.mBtnCancel = null;
    target.mBtnDone = null;
  }
}
