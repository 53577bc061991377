/*
 * Second stage of the variant-7 path in CarEffectEndListener. It reaches hiddenView through the
 * parent, so the view it hides is the one that listener was built with. Its cancel and repeat
 * callbacks do nothing themselves.
 */
package com.baidu.image.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Hides the parent's hiddenView once the extra variant-7 animator calls onAnimationEnd.
 */
class CarEffectHideListener implements AnimatorListener {
    final CarEffectEndListener parent;

    CarEffectHideListener(CarEffectEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.hiddenView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
