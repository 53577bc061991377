/*
 * Stores a loaded bitmap on its detail fragment and, while that fragment is attached to an
 * activity, shows the bitmap as the photo view's background.
 */
package com.baidu.image.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.baidu.image.framework.event.EventReceiver;

/**
 * 图片加载完成后作为大图背景
 */
class ImageLoadListener extends EventReceiver<Bitmap> {

    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap data) {
        fragment.bitmap = data;
        // The bitmap is kept even when the fragment is detached; only the drawing is skipped.
        if (fragment.getActivity() != null) {
            BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(), data);
            // Only levels above JELLY_BEAN use setBackground, so JELLY_BEAN itself takes the older
            // call.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                fragment.photoView.setBackground(drawable);
            } else {
                fragment.photoView.setBackgroundDrawable(drawable);
            }
        }
    }
}
