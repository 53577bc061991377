/*
 * Writes each animated float into the owning grid's header as top padding, cut to whole pixels.
 * The grid uses it to bring the header to padding 0, fully open, when a refresh starts.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ValueAnimator;

class HeaderLoadingSnapListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToRefreshGridView owner;

    HeaderLoadingSnapListener(PullToRefreshGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        owner.headerView.setPadding(0, value.intValue(), 0, 0);
    }

}
