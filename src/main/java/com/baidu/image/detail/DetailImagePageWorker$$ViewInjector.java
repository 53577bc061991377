/*
 * Binds the image page worker's view fields to views in the source and routes download clicks to
 * its onClick. inject looks up each required id in turn, casts it into the matching field, and
 * puts a debouncing listener on the download button. reset nulls all five fields it set, so the
 * worker keeps no views after unbinding.
 */
package com.baidu.image.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.image.R;

public class DetailImagePageWorker$$ViewInjector<T extends DetailImagePageWorker> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gift_container_ll, "field 'mGiftPush'");
        target.mGiftPush = finder.castView(view, R.id.gift_container_ll, "field 'mGiftPush'");
        view = finder.findRequiredView(source, R.id.fov_fav, "field 'mFavOperationView'");
        target.mFavOperationView = finder.castView(view, R.id.fov_fav, "field 'mFavOperationView'");
        view = finder.findRequiredView(source, R.id.iv_download, "field 'mDownloadView' and method 'onClick'");
        target.mDownloadView = finder.castView(view, R.id.iv_download, "field 'mDownloadView'");
        // The listener goes on the view just stored in mDownloadView, so view must not be
        // reassigned before this call.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(android.view.View p0) {
            ((DetailImagePageWorker) target).onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_dan, "field 'mTitleDan'");
        target.mTitleDan = finder.castView(view, R.id.iv_dan, "field 'mTitleDan'");
        view = finder.findRequiredView(source, R.id.iv_more, "field 'mMoreView'");
        // mMoreView is a plain View field, so no cast is needed; it gets no listener here.
        target.mMoreView = view;
    }

    /**
     * Only the fields are cleared; the click listener stays on the download view.
     */
    @Override public void reset(T target) {
        target.mGiftPush = null;
        target.mFavOperationView = null;
        target.mDownloadView = null;
        target.mTitleDan = null;
        target.mMoreView = null;
    }
}
