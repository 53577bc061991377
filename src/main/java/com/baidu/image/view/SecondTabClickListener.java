/*
 * On click, switches the pager's inner ViewPager to its second page, index 1.
 */
package com.baidu.image.view;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    SecondTabClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {
        pager.viewPager.setCurrentItem(1);
    }
}
