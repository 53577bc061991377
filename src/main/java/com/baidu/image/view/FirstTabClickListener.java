/*
 * On click, switches the pager's inner ViewPager to its first page, index 0.
 */
package com.baidu.image.view;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    FirstTabClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {
        pager.viewPager.setCurrentItem(0);
    }
}
