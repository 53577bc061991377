package com.baidu.image.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Detaches removedView from the owner's container when onAnimationEnd fires.
 */
class CarEffectDetachListener implements AnimatorListener {
    final GiftCarEfectView owner;
    final View removedView;

    CarEffectDetachListener(GiftCarEfectView owner, View removedView) {
        this.owner = owner;
        this.removedView = removedView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * The removal happens in onAnimationEnd, so the view stays attached through the calls before it.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.container.removeView(removedView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
