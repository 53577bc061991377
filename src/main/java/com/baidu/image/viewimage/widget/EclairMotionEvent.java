/*
 * Answers per-pointer queries by delegating to the wrapped MotionEvent's multi-touch methods, and
 * returns 0 for every query when no event is wrapped.
 */
package com.baidu.image.viewimage.widget;

import android.view.MotionEvent;

public class EclairMotionEvent extends WrapMotionEvent {
	protected EclairMotionEvent(MotionEvent event) {
		super(event);
	}

	@Override
	public int getPointerCount() {
		return event != null ? event.getPointerCount() : 0;
	}

	@Override
	public int getPointerId(int n) {
		return event != null ? event.getPointerId(n) : 0;
	}

	@Override
	public float getX(int pointerIndex) {
		return event != null ? event.getX(pointerIndex) : 0;
	}

	@Override
	public float getY(int pointerIndex) {
		return event != null ? event.getY(pointerIndex) : 0;
	}
}
