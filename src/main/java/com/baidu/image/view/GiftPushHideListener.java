/*
 * When the view animation ends, this listener sets the owner's topTipView to INVISIBLE, so the
 * view is hidden but still keeps its layout space, unlike GONE.
 */
package com.baidu.image.view;

import android.view.View;
import android.view.animation.Animation;

class GiftPushHideListener implements Animation.AnimationListener {
    final GiftPushView owner;

    GiftPushHideListener(GiftPushView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.topTipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
