/*
 * Single listener for both detectors of a PhotoDraweeView; it forwards taps, double taps, drags
 * and pinches to the view's package-private methods.
 */
package com.baidu.image.widget.photodraweeview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    final PhotoDraweeView view;

    PhotoGestureListener(PhotoDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets GestureDetector go on to report taps and scrolls.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Confirmed only after a double tap is ruled out, so the taps of a double tap do not also
        // fire single taps.
        view.onSingleTap(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.toggleScale(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distance is the previous position minus the current one, so it is negated to move
        // the image with the finger.
        view.translateBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous scale event, and scaleBy multiplies it onto the
        // current zoom.
        view.scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
