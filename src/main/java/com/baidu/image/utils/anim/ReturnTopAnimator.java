/*
 * Shows or hides one view with a 200 ms fade or a slide up from below, keeping at most one
 * ObjectAnimator alive. Each public call first cancels the running animation, so the latest call
 * decides the final state. An animated hide sets GONE only if its fade ends without being
 * cancelled.
 */
package com.baidu.image.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * 返回顶部按钮的显示、隐藏动画
 */
public class ReturnTopAnimator {

    private static final int DURATION = 200;

    private final View view;
    private final Context context;
    private ObjectAnimator animator;

    public ReturnTopAnimator(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 淡入显示
     */
    public void show(boolean animated) {
        cancel();
        view.setVisibility(View.VISIBLE);
        // Clears any offset left by showAlternate, so the fade plays at the resting position.
        view.setTranslationY(0);
        if (animated) {
            start(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f), false);
        } else {
            view.setAlpha(1f);
        }
    }

    /**
     * 从下方滑入显示
     */
    public void showAlternate(boolean animated) {
        cancel();
        view.setVisibility(View.VISIBLE);
        // Full alpha first, since a cancelled fade-out may have left the view partly transparent.
        view.setAlpha(1f);
        if (animated) {
            // 48 dp in pixels, e.g. 96 px at density 2, so the slide looks the same on every
            // screen.
            float offset = context.getResources().getDisplayMetrics().density * 48;
            start(ObjectAnimator.ofFloat(view, "translationY", offset, 0f), false);
        } else {
            view.setTranslationY(0);
        }
    }

    /**
     * 淡出隐藏
     */
    public void hide(boolean animated) {
        cancel();
        // Fades from the current alpha, so interrupting a fade-in does not jump; a view that is
        // not visible is just set GONE without animating.
        if (animated && view.getVisibility() == View.VISIBLE) {
            start(ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f), true);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void start(ObjectAnimator anim, final boolean hideAtEnd) {
        animator = anim;
        animator.setDuration(DURATION);
        if (hideAtEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling an animator calls onAnimationCancel and then onAnimationEnd; this
                    // flag stops that end call from hiding a view that a new show call is
                    // revealing.
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!canceled) {
                        view.setVisibility(View.GONE);
                    }
                }
            });
        }
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
