/*
 * Refresh header view holding a progress bar that stays visible and spins while a refresh runs. It
 * implements the pull-to-refresh UI callbacks. Only the prepare and begin callbacks act, stopping
 * and starting the bar's animation. The reset, complete and position callbacks do nothing.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.image.R;
import com.baidu.image.widget.BIProgressBar;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PullToRefreshView extends FrameLayout implements PtrUIHandler {

    private BIProgressBar progressBar;

    public PullToRefreshView(Context context) {
        super(context);
        initView(context);
    }

    void initView(Context context) {
        inflate(context, R.layout.refresh_layout, this);
        progressBar = (BIProgressBar) findViewById(R.id.progressbar);
        // Visibility is set once; later callbacks only toggle the animation.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void reset() {

    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        reset();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        // Prepare only readies the progress bar, and refresh begin starts it.
        progressBar.stopAnimation();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        progressBar.startAnimation();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {

    }

    /**
     * The bar does not follow pull distance, since position changes are ignored.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
            PtrIndicator property) {

    }

}
