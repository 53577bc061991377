/*
 * View-animation listener that sets the owner's text to GONE when the animation ends, taking it
 * out of the layout rather than only making it invisible.
 */
package com.baidu.image.view;

import android.view.View;
import android.view.animation.Animation;

class GiftEffectHideListener implements Animation.AnimationListener {
    final GiftEffectView owner;

    GiftEffectHideListener(GiftEffectView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.text.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
