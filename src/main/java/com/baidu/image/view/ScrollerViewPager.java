/*
 * A ViewPager whose swiping can be switched off: when noScroll is true both touch hooks report
 * every event as unhandled, and any exception from the base pager's touch handling is also caught
 * and reported as unhandled.
 */
package com.baidu.image.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollerViewPager extends ViewPager {

	public ScrollerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollerViewPager(Context context) {
		super(context);
	}

	/**
	 * False by default, so the pager swipes normally until setNoScroll(true) is called.
	 */
	private boolean noScroll = false;

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if (noScroll)
				return false;
			else
				return super.onTouchEvent(event);
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			if (noScroll)
				return false;
			else
				return super.onInterceptTouchEvent(event);
		} catch (Exception e) {
		}
		return false;
	}

}
