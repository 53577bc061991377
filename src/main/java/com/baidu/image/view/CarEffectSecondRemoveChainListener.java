/*
 * Last listener of the chain started by CarEffectSecondRemoveListener. It holds only that parent
 * and uses the parent's owner and view, so the view it removes is exactly the one passed when the
 * step-3 chain began.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Final link of the step-3 chain; removes the parent's view when onAnimationEnd fires.
 */
class CarEffectSecondRemoveChainListener implements AnimatorListener {
    final CarEffectSecondRemoveListener parent;

    CarEffectSecondRemoveChainListener(CarEffectSecondRemoveListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.owner.container.removeView(parent.view);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
