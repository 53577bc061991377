/*
 * Gives the header area of the search-result pager a click handler with an empty body, so a tap
 * there starts no action.
 */
package com.baidu.image.view;

import android.view.View;

/**
 * 将头图区域点击事件设置为空
 */
class HeaderClickListener implements View.OnClickListener {
    
    final SearchResultSpecialViewPager pager;

    HeaderClickListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
