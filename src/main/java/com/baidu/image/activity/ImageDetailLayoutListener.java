/*
 * Global layout listener that keeps ImageDetailActivity's full screen controller in step with the
 * root view's height. It updates rootHeight and screenSize[1] on the first layout and whenever the
 * height changes.
 */
package com.baidu.image.activity;

import android.view.ViewTreeObserver;

class ImageDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDetailActivity activity;

    ImageDetailLayoutListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int barHeight = activity.mRootLayout.getRootView().getHeight();
        // A rootHeight of 0 marks the first layout. A later layout with an unchanged height, for
        // example 1920 again, does nothing.
        if (activity.rootHeight == 0) {
            activity.fullScreenController.setScreenSize(activity.screenSize[0], barHeight);
            activity.rootHeight = barHeight;
            activity.screenSize[1] = barHeight;
        } else if (activity.rootHeight != barHeight) {
            activity.fullScreenController.setScreenSize(activity.screenSize[0], barHeight);
            activity.rootHeight = barHeight;
            activity.screenSize[1] = barHeight;
        }
    }
}
