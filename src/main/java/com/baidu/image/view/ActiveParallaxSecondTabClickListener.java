/*
 * Click handler that switches the pager's inner view pager to its second page, index 1, on every
 * click.
 */
package com.baidu.image.view;

import android.view.View;

class ActiveParallaxSecondTabClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    ActiveParallaxSecondTabClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.viewPager.setCurrentItem(1);
    }
}
