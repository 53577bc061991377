/*
 * Loads a bitmap result into an image detail page and shows it as the photo view's background. The
 * bitmap is stored on the fragment even when the fragment is detached.
 */
package com.baidu.image.fragment.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.baidu.image.framework.listener.DataLoadListener;

class BackgroundBitmapCallback extends DataLoadListener<Bitmap> {

    final ImageDetailFragment fragment;

    BackgroundBitmapCallback(ImageDetailFragment parent) {
        fragment = parent;
    }

    @Override
    protected void onResult(Bitmap data) {
        fragment.bitmap = data;
        // getResources needs an attached fragment, so the background is set only while an activity
        // is present.
        if (fragment.getActivity() != null) {
            BitmapDrawable bmpDrawable = new BitmapDrawable(fragment.getResources(), fragment.bitmap);
            // Releases above JELLY_BEAN use setBackground, and older ones use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                fragment.photoView.setBackground(bmpDrawable);
            } else {
                fragment.photoView.setBackgroundDrawable(bmpDrawable);
            }
        }
    }
}
