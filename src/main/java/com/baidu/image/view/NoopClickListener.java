/*
 * Click handler tied to an ActiveParallaxViewPager whose onClick has an empty body.
 */
package com.baidu.image.view;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    NoopClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {}
}
