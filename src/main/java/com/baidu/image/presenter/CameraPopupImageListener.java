/*
 * Load listener for the camera popup image: once the image has loaded, it starts the presenter's
 * auto-hide countdown, animates the popup and makes it visible, then reports a board-view-show
 * event.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.imageloader.ImageResult;
import com.baidu.image.imageloader.SimpleLoadListener;

class CameraPopupImageListener extends SimpleLoadListener {
    final OperativeExtrancePresenter presenter;
    final int delay;

    CameraPopupImageListener(OperativeExtrancePresenter presenter, int delay) {
        this.presenter = presenter;
        this.delay = delay;
    }

    @Override
    public void onLoadComplete(String s, View view, ImageResult imagePostProcesResult) {
        super.onLoadComplete(s, view, imagePostProcesResult);
        presenter.startCountdown(delay, presenter.rootView);
        // The animation runs on imageLayout's grandparent, so imageLayout must sit two levels
        // below another view.
        View layout = (View) presenter.imageLayout.getParent().getParent();
        layout.startAnimation(presenter.animation);
        presenter.rootView.setVisibility(View.VISIBLE);
        ImageStatisticsManager.getInstance().reportPageEventSimple(
                "index",
                "boardViewShow");
    }

}
