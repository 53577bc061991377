/*
 * Per-frame listener for animatePadding(false), working the same way as PaddingGrowListener while
 * the animated value falls toward 0.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ValueAnimator;

class PaddingShrinkListener implements ValueAnimator.AnimatorUpdateListener {
    final PullRefreshController controller;

    PaddingShrinkListener(PullRefreshController controller) {this.controller = controller;}

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Float padding = (Float) animator.getAnimatedValue();
        controller.headerPaddingChild.getLayoutParams().height = padding.intValue();
        if (controller.headerPaddingView != null) {
            controller.headerPaddingView.getLayoutParams().height = padding.intValue();
            controller.headerPaddingView.invalidate();
        }
        // The host relayout runs on every frame so the content below moves up with the shrinking
        // spacer.
        controller.host.relayout();
    }
}
