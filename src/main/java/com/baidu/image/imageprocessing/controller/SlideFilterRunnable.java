/*
 * Slides the filter list in from the right. translationX runs from the screen width to 0 over 500
 * ms, and SlideFilterListener switches visibility at the start.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.ObjectAnimator;

import com.baidu.image.framework.utils.ScreenUtils;

class SlideFilterRunnable implements Runnable {
    final RecyclerScrollAnimator owner;

    SlideFilterRunnable(RecyclerScrollAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(owner.filterList, "translationX",
                ScreenUtils.getScreenWidth(), 0f).setDuration(500);
        animator.addListener(new SlideFilterListener(this));
        animator.start();
    }
}
