/*
 * A ViewPager that catches IllegalArgumentException thrown by the base touch handling, prints it
 * and reports the event as not handled instead of crashing. Scrolling can also be frozen with
 * setScanScroll, which makes scrollTo ignore requests.
 */
package com.baidu.image.mediaselector;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

    /**
     * Starts as true, so the pager behaves like a plain ViewPager until it is turned off.
     */
    private boolean scanScroll = true;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setScanScroll(boolean isScan) {
        this.scanScroll = isScan;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While scanScroll is false, every scrollTo call is dropped, so the pager stays at its
        // current offset.
        if (scanScroll) {
            super.scrollTo(x, y);
        }
    }
}
