/*
 * Binds the four views of UploadVideoLinkActivity for ButterKnife. inject finds each id as a
 * required view and casts it into the matching field: the link editor, the preview button, and the
 * title cancel and done buttons. reset sets all four fields back to null, dropping the view
 * references.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class UploadVideoLinkActivity$$ViewInjector<T extends com.baidu.image.activity.UploadVideoLinkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the whole injection fail, and the quoted field name appears in that
    // error.
    view = finder.findRequiredView(source, R.id.upload_link_editor, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.upload_link_editor, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.btn_preview, "field 'mBtnPreview'");
    target.mBtnPreview = finder.castView(view, R.id.btn_preview, "field 'mBtnPreview'");
    view = finder.findRequiredView(source, R.id.title_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.title_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.title_done, "field 'mBtnDone'");
    target.mBtnDone = finder.castView(view, R.id.title_done, "field 'mBtnDone'");
  }

  @Override public void reset(final T target) {
    target.mEditText = null;
    target.mBtnPreview = null;
    target.mBtnCancel = null;
    target.mBtnDone = null;
  }
}
