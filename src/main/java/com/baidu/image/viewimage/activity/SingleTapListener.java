/*
 * Single-tap listener for the zoomable image view: each confirmed single tap finishes the
 * large-image activity passed to the constructor.
 */
package com.baidu.image.viewimage.activity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 大图单击：关闭大图页.
 */
class SingleTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    private final LargeImageViewActivity activity;

    SingleTapListener(LargeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleTapConfirmed() {
        activity.finish();
    }
}
