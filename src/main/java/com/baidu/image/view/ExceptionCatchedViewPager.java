/*
 * A ViewPager whose touch interception swallows any exception thrown by ViewPager and reports that
 * it did not intercept.
 */
package com.baidu.image.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExceptionCatchedViewPager extends ViewPager {

    public ExceptionCatchedViewPager(Context context) {
        super(context);
    }

    public ExceptionCatchedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
        }
        // Reached only after an exception. Returning false leaves the event with the child views
        // and does not start a page drag.
        return false;
    }

}
