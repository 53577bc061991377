/*
 * Links an animator to a view animation on the owner's text. The text becomes visible when the
 * animator starts, and when the animator ends the stored AlphaAnimation is started on the text.
 */
package com.baidu.image.view;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftEffectStartListener implements AnimatorListener {
    final GiftEffectView owner;
    final AlphaAnimation animation;

    GiftEffectStartListener(GiftEffectView owner, AlphaAnimation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // this.animation is needed here because the parameter of the same name shadows the stored
        // field.
        owner.text.startAnimation(this.animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
