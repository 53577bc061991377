/*
 * Makes the header visible when its slide-in starts, while its translationX still equals the
 * screen width. Unlike the other listeners, it hides nothing.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.Animator;
import android.view.View;

import com.baidu.image.imageprocessing.helper.SimpleAnimatorListener;

class SlideHeaderListener extends SimpleAnimatorListener {
    final SlideHeaderRunnable owner;

    SlideHeaderListener(SlideHeaderRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.owner.header.setVisibility(View.VISIBLE);
    }
}
