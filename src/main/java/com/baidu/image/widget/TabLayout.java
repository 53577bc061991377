/*
 * Extends the support library tab bar so that a single tab-selected listener can be swapped in and
 * read back, and so that horizontal scroll changes reach an optional listener with only the new
 * offsets.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页标签栏:记住当前的选中监听,并把横向滚动通知出去
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    /**
     * The listener last set through setOnTabSelectedListener, kept so the next call can remove it
     * before adding another.
     */
    private OnTabSelectedListener mSelectedListener;
    private OnScrollChangeListener mScrollChangeListener;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 替换选中监听,传null时只移除旧的
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (mSelectedListener != null) {
            removeOnTabSelectedListener(mSelectedListener);
        }
        mSelectedListener = listener;
        if (listener != null) {
            addOnTabSelectedListener(listener);
        }
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return mSelectedListener;
    }

    /**
     * Two-argument shortcut that always passes true as the third argument.
     */
    public void setScrollPosition(int position, float positionOffset) {
        setScrollPosition(position, positionOffset, true);
    }

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        mScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the base class has handled the scroll; the old offsets are not passed on.
        if (mScrollChangeListener != null) {
            mScrollChangeListener.onScrollChanged(l, t);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t);
    }
}
