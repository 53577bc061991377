/*
 * Loops an animation by hand: each time it ends, the activity's repeat animation is started again
 * on the repeat view. The start and repeat callbacks do nothing.
 */
package com.baidu.image.augmentedreality;

import android.view.animation.Animation;

class RepeatAnimationListener implements Animation.AnimationListener {

    final ARMediaRecorderActivity activity;

    RepeatAnimationListener(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.repeatView.startAnimation(activity.repeatAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
