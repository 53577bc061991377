/*
 * Whenever an animation it listens to ends, starts confirmShowAnimation on the confirm view again;
 * if attached to that same animation, this keeps the confirm view animating in a loop.
 */
package com.baidu.image.birecorder.activity;

import android.view.animation.Animation;

class ConfirmShowAnimationListener implements Animation.AnimationListener {
    final MediaRecorderActivity activity;

    ConfirmShowAnimationListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.confirmShowView.startAnimation(activity.confirmShowAnimation);
    }
}
