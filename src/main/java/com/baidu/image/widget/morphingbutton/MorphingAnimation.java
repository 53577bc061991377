/*
 * Animates a MorphingButton's layout width, height and background corner radius from start values
 * to target values in one pass, then notifies an optional listener. Each frame writes new layout
 * params and a new radius straight onto the GradientDrawable the button passed in, so start needs
 * the view to already have layout params.
 */
package com.baidu.image.widget.morphingbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

/**
 * 按钮的宽、高和圆角从当前值渐变到目标值
 */
public class MorphingAnimation {

    public interface Listener {
        void onAnimationEnd();
    }

    private final MorphingButton view;
    private final GradientDrawable background;

    MorphingAnimation(MorphingButton view, GradientDrawable background) {
        this.view = view;
        this.background = background;
    }

    void start(final int fromWidth, final int toWidth, final int fromHeight, final int toHeight,
            final float fromCorner, final float toCorner, int duration, final Listener listener) {
        // One fraction from 0 to 1 drives all three values, so width, height and radius stay in
        // step.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Linear in the fraction and truncated to int: from 200 to 600 at fraction 0.25
                // gives 300.
                params.width = (int) (fromWidth + (toWidth - fromWidth) * f);
                params.height = (int) (fromHeight + (toHeight - fromHeight) * f);
                view.setLayoutParams(params);
                background.setCornerRadius(fromCorner + (toCorner - fromCorner) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is optional, so a null one is skipped.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
