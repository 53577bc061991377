/*
 * Animation listener for the end of a view animation. It hides the left and right images and
 * starts step 5 of the owner's fly animation on animatedImage. containerView is then removed from
 * the owner's container, either at once or after that step ends, through
 * CarEffectChainRemoveListener.
 */
package com.baidu.image.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;

class CarEffectChainEndListener implements Animation.AnimationListener {
    final GiftCarEfectView owner;
    final ImageView leftImage;
    final ImageView rightImage;
    final ImageView animatedImage;
    final View containerView;

    CarEffectChainEndListener(GiftCarEfectView owner, ImageView leftImage,
                              ImageView rightImage, ImageView animatedImage,
                              View containerView) {
        this.owner = owner;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.animatedImage = animatedImage;
        this.containerView = containerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both side images are hidden before the step-5 animator is built, so only animatedImage
        // can stay visible while it runs.
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        AnimatorSet rotateAnimator = owner.createFlyAnimator(animatedImage, 5);
        // With no animator, remove containerView straight away; otherwise the chained listener
        // removes it when step 5 calls onAnimationEnd.
        if (rotateAnimator == null) {
            owner.container.removeView(containerView);
        } else {
            rotateAnimator.addListener(new CarEffectChainRemoveListener(this));
            rotateAnimator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
