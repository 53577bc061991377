/*
 * Click handler that keeps a pager reference but ignores every click, so the view it is attached
 * to reacts to taps with no effect.
 */
package com.baidu.image.view;

import android.view.View;

class ActiveParallaxNoOpClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    ActiveParallaxNoOpClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
