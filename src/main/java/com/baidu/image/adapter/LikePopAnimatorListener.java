package com.baidu.image.adapter;

import android.animation.Animator;
import android.widget.TextView;

/**
 * Animator listener that removes the floating like text from the LikeClickListener's layout when
 * its animation ends; the other callbacks do nothing.
 */
class LikePopAnimatorListener implements Animator.AnimatorListener {

    final LikeClickListener owner;
    final TextView textView;

    LikePopAnimatorListener(LikeClickListener owner, TextView textView) {
        super();

        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Without this removal, each click would leave another text view in the layout.
        owner.layout.removeView(textView);
    }

    /**
     * Cancelling does not remove the text here. Only onAnimationEnd removes it.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
