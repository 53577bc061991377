/*
 * Frame layout holding a ViewPager and a header that scrolls with the current page. Pages report
 * scrolls through onTabScroll, which drops reports from every page but the current one and then
 * calls the header hooks in a fixed order. Page selection reaches onTabSelected through the
 * listener from getViewPagerChangeListener once a caller registers it on the ViewPager, and aligns
 * the new page with the header. The hooks are empty here.
 */
package com.baidu.image.widget.parallaxviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * ViewPager的容器，头部（View）跟随当前页的滚动而滚动。
 * 子类负责填充布局并给viewPager、头部等字段赋值，头部的位移由子类的回调计算。
 */
public class ParallaxViewPager extends FrameLayout {

    public ViewPager viewPager;
    public View header;
    protected View headerView;
    protected int headerHeight;
    protected int maxScroll;
    protected int minHeaderTranslation;
    protected int maxOffset;
    protected int tabCount;
    /**
     * Either adapter field may be set; onTabSelected uses adapter when it is not null and falls
     * back to pagerAdapter, and does the same with header and headerView.
     */
    protected ParallaxFragmentPagerAdapter adapter;
    protected ParallaxFragmentPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener;

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换页面时，新页面的列表滚动到与头部当前位置一致
     */
    public ViewPager.OnPageChangeListener getViewPagerChangeListener() {
        // Created on the first request and reused, so repeated calls return the same listener.
        if (pageChangeListener == null) {
            pageChangeListener = new ParallaxPageChangeListener(this);
        }
        return pageChangeListener;
    }

    /**
     * 某一页的列表滚动了scrollY，只有当前页带动头部
     */
    void onTabScroll(int position, int scrollY) {
        // A neighbour page kept alive offscreen can still scroll, but it never moves the header.
        if (viewPager == null || viewPager.getCurrentItem() != position) {
            return;
        }
        // The hooks run in order: header position first, then onScroll, then applyParallax.
        updateHeaderPosition(scrollY);
        onScroll(scrollY);
        applyParallax(scrollY);
    }

    void onTabSelected(int position) {
        ParallaxFragmentPagerAdapter tabAdapter = adapter != null ? adapter : pagerAdapter;
        View top = header != null ? header : headerView;
        if (tabAdapter == null || top == null) {
            return;
        }
        ScrollTabFragment fragment = tabAdapter.getAttachedFragment(position);
        if (fragment != null) {
            // A header moved up by 150 has translationY -150, so the page is asked to scroll to
            // 150; a position with no attached page gets nothing.
            fragment.adjustScroll((int) -top.getTranslationY());
        }
    }

    public void measureHeader() {
    }

    protected void computeHeaderOffset() {
    }

    protected void updateHeaderHeight() {
    }

    protected void updateHeaderPosition(int distance) {
    }

    protected void onScroll(int scrollY) {
    }

    protected void applyParallax(int scrollY) {
    }

    public void bindAdapter() {
    }

    protected void updateAdapter() {
    }

    public void setupViewPager() {
    }
}
