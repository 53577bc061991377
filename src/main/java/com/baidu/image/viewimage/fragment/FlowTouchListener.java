/*
 * Sends every touch on a flow image to the fragment's gesture detector, which is how
 * FlowGestureListener receives taps.
 */
package com.baidu.image.viewimage.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 把图片上的触摸交给手势识别, 不拦截翻页.
 */
class FlowTouchListener implements View.OnTouchListener {
    private final PurePhotoFlowFragment fragment;

    FlowTouchListener(PurePhotoFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.gestureDetector != null) {
            fragment.gestureDetector.onTouchEvent(event);
        }
        // Returns true even when there is no detector, so the image always consumes the event.
        return true;
    }
}
