/*
 * Moves the search-result pager's ViewPager to the page index held as an Integer tag on the
 * clicked tab view.
 */
package com.baidu.image.view;

import android.view.View;

/**
 * 搜索结果tab点击监听
 */
class SearchTabClickListener implements View.OnClickListener {
    
    final SearchResultSpecialViewPager pager;
    
    SearchTabClickListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }
    
    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        pager.viewPager.setCurrentItem(index);
    }
}
