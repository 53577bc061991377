/*
 * Whenever an animation it listens to ends, restarts videoShowAnimation on the preview view,
 * forming a loop that stops when PreviewClickListener clears that view's animation.
 */
package com.baidu.image.birecorder.activity;

import android.view.animation.Animation;

class PreviewAnimationListener implements Animation.AnimationListener {
    final MediaRecorderActivity activity;

    PreviewAnimationListener(MediaRecorderActivity activity) {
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
        activity.videoShowView.startAnimation(activity.videoShowAnimation);
    }
}
