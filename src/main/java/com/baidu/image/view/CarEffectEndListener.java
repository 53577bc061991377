/*
 * View-animation listener that hides hiddenView when the animation ends. Only variant 7 first runs
 * step 1 of the owner's fly animation on imageView, and CarEffectHideListener hides the view once
 * that animator ends. Any other variant, or a null animator, hides the view at once.
 */
package com.baidu.image.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;

class CarEffectEndListener implements Animation.AnimationListener {
    final GiftCarEfectView owner;
    final int variant;
    final ImageView imageView;
    final View hiddenView;

    CarEffectEndListener(GiftCarEfectView owner, int variant,
                         ImageView imageView, View hiddenView) {
        this.owner = owner;
        this.variant = variant;
        this.imageView = imageView;
        this.hiddenView = hiddenView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // For example, variant 3 skips the extra animator and goes straight to the hide below.
        if (variant == 7) {
            AnimatorSet animator = owner.createFlyAnimator(imageView, 1);
            if (animator == null) {
                hiddenView.setVisibility(View.GONE);
            } else {
                animator.addListener(new CarEffectHideListener(this));
                animator.start();
            }
        } else {
            hiddenView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
