/*
 * Click handler that records a statistics event labelled Activity through StatUtil and then
 * finishes the pager's activity, so the event is logged before the activity closes.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.b.b.TagHolderB;
import com.baidu.image.framework.utils.StatUtil;

class ActivityExitClickListener implements View.OnClickListener {
    final ActiveParallaxViewPager pager;

    ActivityExitClickListener(ActiveParallaxViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        StatUtil.onEvent(pager.activity,
                TagHolderB.tag, "Activity");
        pager.activity.finish();
    }
}
