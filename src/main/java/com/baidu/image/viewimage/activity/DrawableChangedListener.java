/*
 * Clears the saved matrix when ImageViewTouch gets a new drawable, so LoadListener then passes
 * null and the new image starts from the default fit.
 */
package com.baidu.image.viewimage.activity;

import android.graphics.drawable.Drawable;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * 大图换了图片：丢掉上一张的变换.
 */
class DrawableChangedListener implements ImageViewTouchBase.OnDrawableChangeListener {
    private final LargeImageViewActivity activity;

    DrawableChangedListener(LargeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawableChanged(Drawable drawable) {
        activity.matrix = null;
    }
}
