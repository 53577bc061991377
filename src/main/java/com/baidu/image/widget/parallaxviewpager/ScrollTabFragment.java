/*
 * Base page for a ParallaxViewPager that forwards its list's scroll distance to the pager and can
 * be told to scroll to match the header. Scroll reports are dropped until the adapter calls
 * setScrollHolder. adjustScroll does nothing here.
 */
package com.baidu.image.widget.parallaxviewpager;

import android.support.v4.app.Fragment;

/**
 * ParallaxViewPager中的一页，headerHeight为列表顶部给头部留出的高度
 */
public abstract class ScrollTabFragment extends Fragment {

    protected int position;
    /**
     * Set through setTopOffset.
     */
    protected int headerHeight;
    protected int contentHeight;

    private ParallaxViewPager scrollHolder;
    /**
     * Position given by the adapter and sent with every scroll report; separate from position,
     * which only setPosition sets.
     */
    private int holderPosition;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTopOffset(int topOffset) {
        this.headerHeight = topOffset;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    void setScrollHolder(ParallaxViewPager holder, int position) {
        this.scrollHolder = holder;
        this.holderPosition = position;
    }

    /**
     * 列表滚动后调用，scrollY为列表顶部滚出的距离
     */
    protected void onTabScroll(int scrollY) {
        if (scrollHolder != null) {
            scrollHolder.onTabScroll(holderPosition, scrollY);
        }
    }

    /**
     * 切换到本页时，把列表滚到头部已滚出的距离scrollY
     */
    public void adjustScroll(int scrollY) {
    }
}
