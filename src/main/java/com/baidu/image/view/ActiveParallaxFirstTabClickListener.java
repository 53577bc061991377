/*
 * Click handler that switches the pager's inner view pager to its first page, index 0, on every
 * click.
 */
package com.baidu.image.view;

import android.view.View;

class ActiveParallaxFirstTabClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    ActiveParallaxFirstTabClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.viewPager.setCurrentItem(0);
    }
}
