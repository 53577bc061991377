/*
 * Opens the search editor from the add area of the search-result pager with the current tags and
 * position -1, only when canSwipe allows it.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.activity.SearchResultActivity;

/**
 * 处理增加一个搜索标签的监听
 */
class SearchResultAddClickListener implements View.OnClickListener {
    
    final SearchResultSpecialViewPager pager;
    
    SearchResultAddClickListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }
    
    @Override
    public void onClick(View v) {
        if (pager.canSwipe()) {
            // 点击添加区域到添加搜索
            ((SearchResultActivity) pager.context).openSearch(pager.tags, -1);
        }
    }
}
