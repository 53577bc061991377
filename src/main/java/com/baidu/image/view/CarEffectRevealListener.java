/*
 * When the animator it listens to ends, this listener hides hiddenView and makes shownView and
 * revealedView visible. It then fades shownView from full to zero alpha over duration
 * milliseconds, while revealedView stays visible afterwards.
 */
package com.baidu.image.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Listener that swaps which views show once onAnimationEnd fires, then fades one of them out.
 */
class CarEffectRevealListener implements AnimatorListener {
    final GiftCarEfectView owner;
    final View hiddenView;
    final View shownView;
    final View revealedView;
    final int duration;

    CarEffectRevealListener(GiftCarEfectView owner, View hiddenView,
                            View shownView, View revealedView, int duration) {
        this.owner = owner;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
        this.revealedView = revealedView;
        this.duration = duration;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        hiddenView.setVisibility(View.GONE);
        shownView.setVisibility(View.VISIBLE);
        revealedView.setVisibility(View.VISIBLE);
        // shownView is made VISIBLE before the fade starts, so the alpha change can be seen. The
        // fade never touches visibility, so shownView stays VISIBLE at alpha 0 once it ends.
        ObjectAnimator fade = ObjectAnimator.ofFloat(shownView, "alpha", 1f, 0f);
        fade.setDuration((long) duration);
        fade.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
