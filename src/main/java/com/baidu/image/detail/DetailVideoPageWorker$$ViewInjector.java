/*
 * Binds the video page worker's gift views, danmaku button, download button and gift mask, and
 * routes clicks to the worker's onClick through debouncing listeners. The clicks come from the
 * danmaku button, the mask and the two gift panel buttons. The two gift panel buttons are looked
 * up only to attach listeners and are never stored, so reset clears just six fields.
 */
package com.baidu.image.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.image.R;

public class DetailVideoPageWorker$$ViewInjector<T extends DetailVideoPageWorker> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gift_container_ll, "field 'mGiftPushView'");
        target.mGiftPushView = finder.castView(view, R.id.gift_container_ll, "field 'mGiftPushView'");
        view = finder.findRequiredView(source, R.id.rl_image_gift_bottom, "field 'mGiftBottom'");
        target.mGiftBottom = finder.castView(view, R.id.rl_image_gift_bottom, "field 'mGiftBottom'");
        view = finder.findRequiredView(source, R.id.gift_effct, "field 'mGiftEffect'");
        target.mGiftEffect = finder.castView(view, R.id.gift_effct, "field 'mGiftEffect'");
        // iv_dan is both stored and clickable; the danmaku toggle is handled in the worker's
        // onClick.
        view = finder.findRequiredView(source, R.id.iv_dan, "field 'mTitleDan' and method 'onClick'");
        target.mTitleDan = finder.castView(view, R.id.iv_dan, "field 'mTitleDan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(android.view.View p0) {
            ((DetailVideoPageWorker) target).onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_download, "field 'mDownloadView'");
        target.mDownloadView = finder.castView(view, R.id.iv_download, "field 'mDownloadView'");
        // The mask is kept as a plain View. Besides this click listener, the worker's constructor
        // also gives it a touch listener.
        view = finder.findRequiredView(source, R.id.gift_top_mask_view, "field 'mGiftMask' and method 'onClick'");
        target.mGiftMask = view;
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        // The deposit and send buttons are not fields; their listeners hold the target until the
        // views are discarded.
        view = finder.findRequiredView(source, R.id.tv_gift_left, "method 'onClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.ll_gift_right, "method 'onClick'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.onClick(p0);
            }
          });
    }

    /**
     * Nulls the six stored fields and leaves every click listener in place.
     */
    @Override public void reset(T target) {
        target.mGiftPushView = null;
        target.mGiftBottom = null;
        target.mGiftEffect = null;
        target.mTitleDan = null;
        target.mDownloadView = null;
        target.mGiftMask = null;
    }
}
