/*
 * Toggles full-screen mode of the image detail: each tap on the photo flips the fullscreen
 * controller's state, so taps alternate between entering and leaving full screen, and the tap
 * coordinates are ignored.
 */
package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.widget.photodraweeview.OnViewTapListener;

class ImageDetailTapListener implements OnViewTapListener {

    final ImageDetailFragment fragment;

    ImageDetailTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (fragment.fullscreenController.isFullScreen()) {
            fragment.fullscreenController.setFullScreen(false);
        } else {
            fragment.fullscreenController.setFullScreen(true);
        }
    }
}
