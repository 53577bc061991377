/*
 * Shows the downloaded full image in the activity's ImageViewTouch with the matrix saved by
 * DoubleTapListener, or with null after DrawableChangedListener cleared it.
 */
package com.baidu.image.viewimage.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 大图下载完成后放进 ImageViewTouch，保留之前的变换.
 */
class LoadListener extends SimpleImageLoadingListener {
    private final LargeImageViewActivity activity;

    LoadListener(LargeImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (activity.imageView != null && loadedImage != null) {
            // The -1 values leave the zoom limits to ImageViewTouch.
            activity.imageView.setImageBitmap(loadedImage, activity.matrix, -1f, -1f);
        }
    }
}
