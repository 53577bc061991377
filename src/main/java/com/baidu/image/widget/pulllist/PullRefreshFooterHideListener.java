/*
 * Animation listener for the footer returning to rest: each frame sets the footer's bottom padding
 * to the animated value, truncated to whole pixels.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ValueAnimator;

class PullRefreshFooterHideListener implements ValueAnimator.AnimatorUpdateListener {
    final PullRefreshController controller;

    PullRefreshFooterHideListener(PullRefreshController controller) {this.controller = controller;}

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Float padding = (Float) animator.getAnimatedValue();
        controller.footerView.setPadding(0, 0, 0, padding.intValue());
    }
}
