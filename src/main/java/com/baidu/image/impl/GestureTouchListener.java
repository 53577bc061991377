/*
 * Passes every touch event from a view to an Android GestureDetector and reports taps through two
 * optional callbacks. The detector's handler uses the main looper, so its callbacks run on the
 * main thread. TapGestureDetector holds this object and reads the two tap fields on each detected
 * tap, so a listener set or replaced later takes effect on the next tap.
 */
package com.baidu.image.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ResourceUtils;

public class GestureTouchListener implements View.OnTouchListener {
    /**
     * 单击
     */
    SingleTapListener singleTapListener;
    /**
     * 双击
     */
    DoubleTapListener doubleTapListener;
    GestureDetector detector;

    public void setDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setSingleTapListener(SingleTapListener listener) {
        singleTapListener = listener;
    }

    /**
     * GestureTouchListener构造方法
     */
    public GestureTouchListener() {
        Context ctx = ResourceUtils.getAppContext();
        detector = new GestureDetector(ctx, new TapGestureDetector(this), new Handler(Looper.getMainLooper()));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.logCallStackOf(this);
        detector.onTouchEvent(event);
        // Returning true consumes every event, including ACTION_DOWN. Returning false on the down
        // event would stop the view receiving the rest of the gesture, and no tap would be
        // detected.
        return true;
    }

    /**
     * SingleTapListener
     */
    public interface SingleTapListener {
        void onTap();
    }

    /**
     * DoubleTapListener
     */
    public interface DoubleTapListener {
        void onDoubleTap();
    }
}
