/*
 * On click, and only when the pager can swipe, opens a search for the pager's tags with -1 through
 * the host activity. The pager's context must be a SearchResultActivity.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.activity.SearchResultActivity;

class SearchSpecialTabClickListener implements View.OnClickListener {
    final SearchResultSpecialViewPager pager;

    SearchSpecialTabClickListener(SearchResultSpecialViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {
        if (pager.canSwipe()) {
            ((SearchResultActivity) pager.context).openSearch(
                    pager.tags, -1);
        }
    }
}
