/*
 * Slides the footer in from the right, moving translationX from the screen width to 0 over 500 ms.
 * SlideFooterListener swaps visibility with the filter list at the start.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.ObjectAnimator;

import com.baidu.image.framework.utils.ScreenUtils;

class SlideFooterRunnable implements Runnable {
    final RecyclerScrollAnimator owner;

    SlideFooterRunnable(RecyclerScrollAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(owner.footer, "translationX",
                ScreenUtils.getScreenWidth(), 0f).setDuration(500);
        animator.addListener(new SlideFooterListener(this));
        animator.start();
    }
}
