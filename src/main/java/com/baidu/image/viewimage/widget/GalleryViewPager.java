/*
 * A ViewPager that leaves horizontal drags to the current zoomable image for as long as that image
 * can still scroll in the drag direction, so panning a zoomed image does not turn the page.
 * handleMotionEvent records the first pointer at ACTION_DOWN and returns its displacement from
 * that point on MOVE and UP. onInterceptTouchEvent uses that displacement, with a 10-pixel
 * threshold, to decide whether the pager may intercept. mCurrentView must be set before a drag
 * passes the threshold.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class GalleryViewPager extends ViewPager {

	public ImageViewTouch mCurrentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reset only on ACTION_DOWN and null before the first one, so no distance can be measured
	 * until a DOWN arrives.
	 */
	PointF last;

	/**
	 * Returns null for other actions or before any DOWN. For example, DOWN at x=100 followed by
	 * MOVE at x=85 gives {-15, dy}.
	 */
	private float[] handleMotionEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			last = new PointF(ev.getX(0), ev.getY(0));
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			PointF now = new PointF(ev.getX(0), ev.getY(0));
			if (last != null) {
				float x = now.x - last.x;
				float y = now.y - last.y;
				return new float[] { x, y };
			}
			break;
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		boolean isParentIntercept = false;
		// UP goes straight to the pager's own logic with no check on the child.
		if ((arg0.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			isParentIntercept = super.onInterceptTouchEvent(arg0);
		} else {
			float[] distance = handleMotionEvent(arg0);
			// let the zoomed image scroll first when it still can in the drag direction
			boolean isCurChildScrolled = distance != null
					&& ((distance[0] < -10 && mCurrentView.canScroll(-1)) || (distance[0] > 10 && mCurrentView
							.canScroll(1)));
			// For example, a distance of -15 with mCurrentView.canScroll(-1) true returns false,
			// so the image keeps the gesture. Within ±10, the pager always decides.
			isParentIntercept = isCurChildScrolled ? false : super
					.onInterceptTouchEvent(arg0);
		}
		return isParentIntercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
