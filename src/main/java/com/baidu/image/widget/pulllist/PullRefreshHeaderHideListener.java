/*
 * Animation listener for hiding the header: each frame sets its top padding to the animated value,
 * ending at minus the header height.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ValueAnimator;

class PullRefreshHeaderHideListener implements ValueAnimator.AnimatorUpdateListener {
    final PullRefreshController controller;

    PullRefreshHeaderHideListener(PullRefreshController controller){this.controller = controller;}

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Float padding = (Float) animator.getAnimatedValue();
        controller.headerView.setPadding(0, padding.intValue(), 0, 0);
    }
}
