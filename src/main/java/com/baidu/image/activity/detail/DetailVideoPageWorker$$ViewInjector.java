/*
 * Fills the video page worker's view fields from the given source and wires its click handlers.
 * The title button, gift mask, gift left label and gift right group each get a debounced listener
 * that forwards to the worker's onClick. Each lookup is required, so inject fails unless the
 * layout holds all ten ids. The gift left and right views get no field and are only wired for
 * clicks.
 */
package com.baidu.image.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.image.R;

public class DetailVideoPageWorker$$ViewInjector<T extends DetailVideoPageWorker> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_container_ll, "field 'mGiftPush'");
    target.mGiftPush = finder.castView(view, R.id.gift_container_ll, "field 'mGiftPush'");
    view = finder.findRequiredView(source, R.id.rl_image_gift_bottom, "field 'mGiftBottom'");
    target.mGiftBottom = finder.castView(view, R.id.rl_image_gift_bottom, "field 'mGiftBottom'");
    view = finder.findRequiredView(source, R.id.gift_effct, "field 'mGiftEffect'");
    target.mGiftEffect = finder.castView(view, R.id.gift_effct, "field 'mGiftEffect'");
    view = finder.findRequiredView(source, R.id.iv_dan, "field 'mTitleDan' and method 'onClick'");
    target.mTitleDan = finder.castView(view, R.id.iv_dan, "field 'mTitleDan'");
    view.setOnClickListener(new DanmuClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_download, "field 'mDownloadView'");
    target.mDownloadView = finder.castView(view, R.id.iv_download, "field 'mDownloadView'");
    view = finder.findRequiredView(source, R.id.video_tips, "field 'mVideoTips'");
    target.mVideoTips = finder.castView(view, R.id.video_tips, "field 'mVideoTips'");
    view = finder.findRequiredView(source, R.id.gift_top_mask_view, "field 'mGiftMask' and method 'onClick'");
    // The mask is kept as a plain View; the worker's constructor later adds a touch listener to it
    // as well.
    target.mGiftMask = view;
    view.setOnClickListener(new GiftMaskClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mMoreView'");
    target.mMoreView = view;
    view = finder.findRequiredView(source, R.id.tv_gift_left, "method 'onClick'");
    view.setOnClickListener(new GiftLeftClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_gift_right, "method 'onClick'");
    view.setOnClickListener(new GiftRightClickListener(this, target));
  }

  /**
   * Nulls the eight fields that inject set; every listener attached in inject stays on its view.
   */
  @Override public void reset(T target) {
    target.mGiftPush = null;
    target.mGiftBottom = null;
    target.mGiftEffect = null;
    target.mTitleDan = null;
    target.mDownloadView = null;
    target.mVideoTips = null;
    target.mGiftMask = null;
    target.mMoreView = null;
  }
}
