package com.baidu.image.fragment;

import android.view.View;

import com.baidu.image.widget.photodraweeview.PhotoViewTapCallback;

/**
 * A tap toggles the overlay. Tap coordinates are ignored.
 */
class ImageDetailTapListener implements PhotoViewTapCallback {

    final ImageDetailFragment fragment;

    ImageDetailTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (fragment.overlayController.isShown()) {
            fragment.overlayController.setShown(false);
        } else {
            fragment.overlayController.setShown(true);
        }
    }
}
