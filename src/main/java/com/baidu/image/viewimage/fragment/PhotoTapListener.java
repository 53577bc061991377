/*
 * Shows or hides the detail fragment's title bar and bottom bar on a confirmed single tap,
 * reaching the fragment through the adapter's field.
 */
package com.baidu.image.viewimage.fragment;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * 单击大图显示或隐藏标题栏和底栏.
 */
class PhotoTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    private final NewImageDetailPhotoFlowsAdapter adapter;

    PhotoTapListener(NewImageDetailPhotoFlowsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSingleTapConfirmed() {
        NewImageDetailFragment.toggleTitleAndBottom(adapter.fragment);
    }
}
