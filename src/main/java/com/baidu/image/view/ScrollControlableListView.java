/*
 * A pull-to-refresh list whose touch handling can be switched with setScrollEnabled.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.image.widget.pulllist.PullToRefreshListView;

/**
 * 可以根据参数控制滚动的listview
 * 
 */
public class ScrollControlableListView extends PullToRefreshListView {

    private boolean scrollEnabled=true;

    public ScrollControlableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否允许滚动
     * @param b
     */
    public void setScrollEnabled(boolean b) {
        scrollEnabled=b;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before each event is dispatched, asks this view and its ancestors to stop or resume
        // intercepting touches, so a change of the setting applies from the next event on.
        if(!scrollEnabled) {
            requestDisallowInterceptTouchEvent(true);
        } else {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
