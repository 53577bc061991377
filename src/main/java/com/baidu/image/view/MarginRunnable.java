/*
 * When run, applies a top and right margin to the add-follow container of the search-result pager
 * and sets the left and bottom margins to 0.
 */
package com.baidu.image.view;

import android.widget.RelativeLayout;

class MarginRunnable implements java.lang.Runnable {
    
    final SearchResultSpecialViewPager pager;
    final int top;
    final int right;
    
    MarginRunnable(SearchResultSpecialViewPager parent, int t, int r){
        pager = parent;
        top = t;
        right = r;
    }

    @Override
    public void run() {
        // Does nothing while the container is null. The layout params must be
        // RelativeLayout.LayoutParams for the cast.
        if (pager.addFindContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.addFindContainer
                    .getLayoutParams();
            layoutParams.setMargins(0, top, right, 0);
            pager.addFindContainer.setLayoutParams(layoutParams);
        }
    }
}
