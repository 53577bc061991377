/*
 * Forwards the detector's confirmed single taps and double taps to the listeners stored on
 * GestureTouchListener, skipping any that are null.
 */
package com.baidu.image.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.image.framework.utils.Logger;

class TapGestureDetector extends GestureDetector.SimpleOnGestureListener {
    final GestureTouchListener outer;

    TapGestureDetector(GestureTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Logger.logCallStackOf(this);
        if (outer.singleTapListener != null) {
            outer.singleTapListener.onTap();
        }

        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Logger.logCallStackOf(this);
        if (outer.doubleTapListener != null) {
            outer.doubleTapListener.onDoubleTap();
        }
        return super.onDoubleTap(e);
    }

}
