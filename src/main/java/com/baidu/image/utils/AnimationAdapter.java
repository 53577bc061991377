package com.baidu.image.utils;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing, so subclasses override only the callbacks they need.
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
