/*
 * Sets the visibility of the STU info header image from the result of its load: visible when a
 * bitmap arrives, GONE when loading fails, so a failed image takes up no space.
 */
package com.baidu.image.viewimage.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 识图结果表头的原图：读不出时不占位置.
 */
class HeaderImageLoadListener extends SimpleImageLoadingListener {
    private final STUInfoFragment fragment;

    HeaderImageLoadListener(STUInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only the visibility changes here; the loaded bitmap itself is not used.
        fragment.headerImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.headerImage.setVisibility(View.GONE);
    }
}
