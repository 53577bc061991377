/*
 * RelativeLayout that intercepts every touch event. Its children therefore never receive touches,
 * and the layout's own touch handling gets them all.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class EventFlitRelativeLayout extends RelativeLayout {
	
	public EventFlitRelativeLayout(Context context) {
		super(context);
	}

	public EventFlitRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventFlitRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
