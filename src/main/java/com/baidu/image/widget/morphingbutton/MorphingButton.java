/*
 * A Button whose background is replaced by a GradientDrawable so its corner radius can change;
 * morph resizes it, rounds it and changes its text through MorphingAnimation. morph reads the
 * start size from the laid-out view and the start radius from the cornerRadius field, then stores
 * the new radius before the animation runs. A morph started during another one therefore starts
 * from the last target radius but from the size shown on screen.
 */
package com.baidu.image.widget.morphingbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 可以用动画变换大小、圆角和文字的按钮
 */
public class MorphingButton extends Button {

    /**
     * The drawable shared with every MorphingAnimation this button starts; each animation frame
     * sets its corner radius.
     */
    private GradientDrawable background;
    /**
     * Target radius of the last morph, 0 until the first one; it becomes the start radius of the
     * next morph.
     */
    private float cornerRadius;

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    private void initBackground() {
        background = new GradientDrawable();
        Drawable old = getBackground();
        // Only a plain color background carries over; any other drawable is dropped, and the new
        // drawable gets no fill color here.
        if (old instanceof ColorDrawable) {
            background.setColor(((ColorDrawable) old).getColor());
        }
        setBackgroundDrawable(background);
    }

    /**
     * 变换到params描述的状态，duration为0时立即完成
     */
    public void morph(Params params) {
        // The text changes at once and is not animated.
        setText(params.text);
        // getWidth and getHeight are 0 before the first layout, in which case the animation grows
        // from zero size.
        int fromWidth = getWidth();
        int fromHeight = getHeight();
        float fromCorner = cornerRadius;
        cornerRadius = params.cornerRadius;
        new MorphingAnimation(this, background).start(fromWidth, params.width, fromHeight,
                params.height, fromCorner, params.cornerRadius, params.duration, params.animationListener);
    }

    /**
     * Builder for morph: each setter returns this for chaining, and fields left unset stay 0 or
     * null, so an unset width or height animates toward 0.
     */
    public static class Params {
        int duration;
        int cornerRadius;
        int width;
        int height;
        String text;
        MorphingAnimation.Listener animationListener;

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params text(String text) {
            this.text = text;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params animationListener(MorphingAnimation.Listener listener) {
            this.animationListener = listener;
            return this;
        }
    }
}
