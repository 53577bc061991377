/*
 * Keeps the found page's banner indicator in step with the pager: each page selection moves the
 * indicator's current point to that position, and scroll callbacks are ignored.
 */
package com.baidu.image.fragment;

import android.support.v4.view.ViewPager;

class FoundPageChangeListener implements ViewPager.OnPageChangeListener {
    final FoundFragment fragment;

    FoundPageChangeListener(FoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.pagerIndicator.setCurrentPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
