/*
 * Toggles full-screen mode on each tap of the photo view by reading the fragment listener's
 * current state and setting the opposite; the tap coordinates are ignored.
 */
package com.baidu.image.mediaselector;

import android.view.View;

import com.baidu.image.widget.photodraweeview.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {

    final PhotoViewFragment fragment;

    PhotoTapListener(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (fragment.listener.isFullScreen()) {
            fragment.listener.setFullScreen(false);
        } else {
            fragment.listener.setFullScreen(true);
        }
    }

}
