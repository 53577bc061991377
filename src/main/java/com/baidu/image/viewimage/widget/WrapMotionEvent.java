/*
 * Thin wrapper over MotionEvent whose own methods report a single pointer. The indexed getters
 * ignore the index and return the primary pointer's position, getPointerCount is 1, and
 * getPointerId is 0. wrap returns an EclairMotionEvent in every case.
 */
package com.baidu.image.viewimage.widget;

import android.view.MotionEvent;

/**
 * 触摸事件的包装：多点触摸的读取由 EclairMotionEvent 提供，这里只有单点.
 */
public class WrapMotionEvent {
    protected MotionEvent event;

    protected WrapMotionEvent(MotionEvent event) {
        this.event = event;
    }

    public static WrapMotionEvent wrap(MotionEvent event) {
        return new EclairMotionEvent(event);
    }

    public int getAction() {
        return event.getAction();
    }

    public float getX() {
        return event.getX();
    }

    public float getY() {
        return event.getY();
    }

    public int getPointerCount() {
        return 1;
    }

    public int getPointerId(int n) {
        return 0;
    }

    public float getX(int pointerIndex) {
        return event.getX();
    }

    public float getY(int pointerIndex) {
        return event.getY();
    }
}
