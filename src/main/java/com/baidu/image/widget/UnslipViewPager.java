/*
 * ViewPager whose swipe handling can be turned off. While scrollable is false, which is the
 * default, both touch methods return false without reaching ViewPager, so children receive the
 * events and the pager consumes none. setScrollable(true) restores normal paging, and page changes
 * made in code are unaffected.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止用户滑动的 viewpager
 * 
 * @file UnSlipViewPager.java
 * @package com.baidu.image.widget
 */
public class UnslipViewPager extends ViewPager {

    protected boolean scrollable = false;

    public UnslipViewPager(Context context) {
        super(context);
    }

    public UnslipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    // 设置为不让用户滑动， 在此方法内不分发事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable ? super.onTouchEvent(ev) : false;
    }

    // 设置为不让用户滑动， 在此方法内个拦截点击事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }
}
