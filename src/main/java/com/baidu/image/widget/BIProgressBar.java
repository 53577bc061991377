/*
 * A BIImageView that shows the progress_loading drawable and controls it as an AnimationDrawable.
 * Every constructor calls init. Hiding the view stops the animation, and starting it again is left
 * to startAnimation.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

public class BIProgressBar extends BIImageView {

    private AnimationDrawable animation;

    public BIProgressBar(Context context) {
        super(context);

        init();
    }

    public BIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BIProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setImageResource(R.drawable.progress_loading);
        // The cast needs progress_loading to resolve to an animation-list drawable.
        animation = (AnimationDrawable) getDrawable();

    }

    public void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * Any state other than VISIBLE stops the animation; becoming visible again does not restart
     * it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            stopAnimation();
        }
    }
}
