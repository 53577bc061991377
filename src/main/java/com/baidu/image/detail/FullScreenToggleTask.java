/*
 * Switches an image detail page between full-screen and normal modes after scrolling its list to
 * the top. Entering full screen locks list scrolling, makes the photo zoomable with a double-tap
 * handler, drives the spring to 1 and marks the fragment full-screen. Leaving marks it normal
 * first and then reverses each of those steps.
 */
package com.baidu.image.detail;

import com.baidu.image.utils.TipFlagUtils;

class FullScreenToggleTask implements Runnable {

    final ImageDetailFragment fragment;
    final boolean fullScreen;

    FullScreenToggleTask(ImageDetailFragment fragment, boolean fullScreen) {
        this.fragment = fragment;
        this.fullScreen = fullScreen;
    }

    @Override
    public void run() {
        fragment.mListView.setSelection(0);
        if (fullScreen) {
            fragment.mListView.setScrollEnabled(false);
            fragment.photoView.setZoomable(true);
            fragment.photoView.setOnDoubleClick(new NestedPhotoTapListener(this));
            fragment.spring.setEndValue(1.0);

            // The zoom animation runs only when TipFlagUtils.isTipFlag32Unset() returns true.
            if (TipFlagUtils.isTipFlag32Unset()) {
                fragment.zoomHelper.animateZoom(fragment.photoView, fragment.zoomTarget);
            }
            ImageDetailFragment.setFullScreenState(fragment, true);
        } else {
            ImageDetailFragment.setFullScreenState(fragment, false);
            fragment.mListView.setScrollEnabled(true);
            fragment.spring.setEndValue(0.0);
            fragment.photoView.setZoomable(false);
            fragment.photoView.setOnDoubleClick(null);
            // Vertical padding is restored only for fragments flagged with hasPadding, using
            // paddingPx for both top and bottom.
            if (fragment.hasPadding) {
                fragment.photoView.setPadding(0, fragment.paddingPx, 0, fragment.paddingPx);
            }

        }
    }
}
