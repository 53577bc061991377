/*
 * Writes each animated float into the owning grid's header as top padding, cut to whole pixels.
 * The grid uses it to slide the header back to -headerHeight, out of sight.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ValueAnimator;

class HeaderHideListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToRefreshGridView owner;

    HeaderHideListener(PullToRefreshGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        owner.headerView.setPadding(0, value.intValue(), 0, 0);
    }

}
