package com.baidu.image.activity;

import android.view.ViewTreeObserver;

/**
 * Hands the root layout's size to the full-screen controller on every layout pass.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDetailActivity activity;

    LayoutListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.fullScreenController.setScreenSize(activity.mRootLayout.getWidth(),
                activity.mRootLayout.getHeight());
    }
}
