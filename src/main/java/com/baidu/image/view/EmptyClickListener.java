/*
 * Click handler bound to a SearchResultSpecialViewPager whose onClick has an empty body.
 */
package com.baidu.image.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SearchResultSpecialViewPager pager;

    EmptyClickListener(SearchResultSpecialViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {
    }
}
