package com.baidu.image.controller;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * The moving background of the account screens: the picture slides slowly to one side and back,
 * again and again, while the screen shows.
 */
public class BackgroundController {

    public static void bind(Activity activity, ImageView imageView) {
        TranslateAnimation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -0.2F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        slide.setDuration(20000);
        slide.setInterpolator(new LinearInterpolator());
        slide.setRepeatMode(Animation.REVERSE);
        slide.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(slide);
    }
}
