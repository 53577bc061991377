package com.baidu.image.viewimage.widget;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * The indicator is itself a page change listener, so it can be registered on the bound ViewPager
 * to follow page events. Events can be forwarded to the listener passed to
 * setOnPageChangeListener.
 */
public interface PageIndicator extends OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     */
    public void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener);

    /**
     * Notify the indicator that the data set has changed.
     */
    public void notifyDataSetChanged();
}
