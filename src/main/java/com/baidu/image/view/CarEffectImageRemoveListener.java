/*
 * Listener for an earlier animator. When that animator ends, it starts step 4 of the owner's fly
 * animation on image and leaves the removal of view to CarEffectImageRemoveChainListener. If no
 * step-4 animator is produced, it removes view at once.
 */
package com.baidu.image.view;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * When onAnimationEnd fires, runs step 4 on image and then removes view from the owner's container.
 */
class CarEffectImageRemoveListener implements AnimatorListener {
    final GiftCarEfectView owner;
    final ImageView image;
    final View view;

    CarEffectImageRemoveListener(GiftCarEfectView owner, ImageView image,
                                 View view) {
        this.owner = owner;
        this.image = image;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorSet animator = owner.createFlyAnimator(image, 4);
        // A null animator means step 4 has nothing to play, so the view is removed here; without
        // this branch it would stay in the container.
        if (animator == null) {
            owner.container.removeView(view);
        } else {
            animator.addListener(new CarEffectImageRemoveChainListener(this));
            animator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
