/*
 * Turns ViewPager page selections into next or previous callbacks by comparing each selected
 * position with the last one seen; scroll and scroll-state events are ignored.
 */
package com.baidu.image.view;

import android.support.v4.view.ViewPager;

/**
 * 搜索页面的viewpager的PageChangeListener
 *
 */
public class SearchActivityPageChangeListener implements ViewPager.OnPageChangeListener {

    /** Page切换的回调接口 */
    private SearchActivityViewPager.ViewPageScrollListener pageScrollListener;

    /** 当前Page */
    public int currentPage =0;

    /**
     * 设置Page切换的监听类
     * @param pageScrollListener 监听类
     */
    public void setPageScrollListener(SearchActivityViewPager.ViewPageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {

    }


    @Override
    public void onPageScrolled(int paramInt1, float paramFloat,
                               int paramInt2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Without a listener the method returns before updating currentPage, so the stored
        // position can fall behind the pager.
        if(null == pageScrollListener ) {
             return;
        }

        // Example: from page 1, selecting page 3 calls onPageNext once; selecting the same page
        // again calls neither method.
        if(position>currentPage) {
            pageScrollListener.onPageNext();
        } else if(position<currentPage){
            pageScrollListener.onPagePrevious();
        }

        currentPage = position;

    }


}
