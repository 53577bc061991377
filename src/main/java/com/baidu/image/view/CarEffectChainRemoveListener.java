/*
 * Final link of the step-5 chain started in CarEffectChainEndListener. It holds only that parent
 * and reads owner and containerView through it, so it removes exactly the view that listener was
 * built with.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Removes the parent's containerView from the owner's container when step 5 calls onAnimationEnd.
 */
class CarEffectChainRemoveListener implements AnimatorListener {
    final CarEffectChainEndListener parent;

    CarEffectChainRemoveListener(CarEffectChainEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.owner.container.removeView(parent.containerView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
