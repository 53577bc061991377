/*
 * Saves the zoom transform after a double tap so LoadListener can apply it again when the full
 * image replaces the current one.
 */
package com.baidu.image.viewimage.activity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 大图双击：缩放由 ImageViewTouch 自己完成，这里记下当前的变换.
 */
class DoubleTapListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener {
    private final LargeImageViewActivity activity;

    DoubleTapListener(LargeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleTap() {
        activity.matrix = activity.imageView.getDisplayMatrix();
    }
}
