/*
 * Shows loaded toast text on the view, then schedules one delayed hide; each new model resets that
 * timer, so the toast stays up for the latest model's duration.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.DetailToastModel;

/**
 * 提示信息数据处理
 */
class DetailToastObserver extends DataLoadListener<DetailToastModel> {

    final DetailToastView toastView;

    /**
     * Last hider posted to the view, kept so that a newer load can cancel it before posting its
     * own.
     */
    private Runnable pendingHider;

    DetailToastObserver(DetailToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    protected void onDataLoaded(final DetailToastModel model) {
        toastView.setVisibility(View.VISIBLE);
        String str = model.getText();
        int duration = model.getDuration();
        toastView.setToastTxt(str);
        // The duration is in seconds; for example 3 gives a 3000 ms hide delay. Earlier pending
        // hides are cancelled.
        if (pendingHider != null) {
            toastView.removeCallbacks(pendingHider);
        }
        pendingHider = new DetailToastHider(this);
        toastView.postDelayed(pendingHider, duration * 1000);
    }
}
