/*
 * Receives the detail image bitmap from an event and shows it as the photo view's background. The
 * bitmap is cached on the fragment before the attachment check, so it is kept even when the
 * fragment has no activity at that moment.
 */
package com.baidu.image.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.baidu.image.framework.events.EventSubscriber;

class ImageDetailBitmapCallback extends EventSubscriber<Bitmap> {

    final ImageDetailFragment fragment;

    ImageDetailBitmapCallback(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onEvent(Bitmap bitmap) {
        fragment.cachedBitmap = bitmap;

        if (fragment.getActivity() != null) {
            BitmapDrawable d = new BitmapDrawable(fragment.getResources(),
                    fragment.cachedBitmap);
            // setBackground is used only above JELLY_BEAN; JELLY_BEAN and older levels use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                fragment.photoView.setBackground(d);
            } else {
                fragment.photoView.setBackgroundDrawable(d);
            }
        }
    }
}
