/*
 * Closes the hosting activity on a confirmed single tap in the photo flow.
 */
package com.baidu.image.viewimage.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 单击图片关闭全屏浏览.
 */
class FlowGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PurePhotoFlowFragment fragment;

    FlowGestureListener(PurePhotoFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // getActivity() returns null once the fragment is detached, and the tap is reported as
        // consumed either way.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
        return true;
    }
}
