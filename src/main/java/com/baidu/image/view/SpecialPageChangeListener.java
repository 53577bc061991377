package com.baidu.image.view;

import android.support.v4.view.ViewPager;

/**
 * 判断是标签页时的监听: keeps the pager's pageIndex on the selected page.
 */
class SpecialPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final SearchResultSpecialViewPager pager;

    SpecialPageChangeListener(SearchResultSpecialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.pageIndex = position;
    }
}
