/*
 * Fills an image page worker's view fields by looking up each id in the source given to inject,
 * and clears the same fields in reset. Each lookup is required, so inject fails on a layout that
 * lacks any of the six ids rather than leaving a field null. The download button also gets a
 * debounced listener that forwards its clicks to the worker's onClick.
 */
package com.baidu.image.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class DetailImagePageWorker$$ViewInjector<T extends DetailImagePageWorker> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_container_ll, "field 'mGiftPush'");
    target.mGiftPush = finder.castView(view, R.id.gift_container_ll, "field 'mGiftPush'");
    view = finder.findRequiredView(source, R.id.video_tips, "field 'mVideoTips'");
    target.mVideoTips = finder.castView(view, R.id.video_tips, "field 'mVideoTips'");
    view = finder.findRequiredView(source, R.id.fov_fav, "field 'mFavOperationView'");
    target.mFavOperationView = finder.castView(view, R.id.fov_fav, "field 'mFavOperationView'");
    view = finder.findRequiredView(source, R.id.iv_download, "field 'mDownloadView' and method 'onClick'");
    target.mDownloadView = finder.castView(view, R.id.iv_download, "field 'mDownloadView'");
    view.setOnClickListener(new WorkerDownloadClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_dan, "field 'mTitleDan'");
    target.mTitleDan = finder.castView(view, R.id.iv_dan, "field 'mTitleDan'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mMoreView'");
    // The more view is stored as a plain View, so this field alone skips the cast.
    target.mMoreView = view;
  }

  /**
   * Nulls the six fields that inject set; the click listener on the download view stays attached.
   */
  @Override public void reset(T target) {
    target.mGiftPush = null;
    target.mVideoTips = null;
    target.mFavOperationView = null;
    target.mDownloadView = null;
    target.mTitleDan = null;
    target.mMoreView = null;
  }
}
