/*
 * Click handler that records an "Activity" statistics event against the pager's activity and then
 * finishes that activity, closing the screen.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.utils.StatUtil;

class ActivityBackClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    ActivityBackClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    public void onClick(View v) {
        StatUtil.onEvent(pager.activity, NameTagTwo.simpleName, "Activity");
        pager.activity.finish();
    }
}
