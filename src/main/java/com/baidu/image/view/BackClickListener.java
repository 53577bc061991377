/*
 * Closes the screen that hosts the search-result pager on click by finishing the pager's context,
 * which must be an Activity for the cast to succeed.
 */
package com.baidu.image.view;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final SearchResultSpecialViewPager pager;
    
    BackClickListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }

    @Override
    public void onClick(View v) {
        ((Activity) pager.context).finish();
    }
}
