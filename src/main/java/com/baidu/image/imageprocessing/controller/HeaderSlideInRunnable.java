/*
 * Slides the image strip in from the right, animating translationX from the screen width to 0 over
 * 500 ms; its listener makes the strip visible when the animation starts.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.ObjectAnimator;

import com.baidu.image.utils.ScreenUtils;

class HeaderSlideInRunnable implements Runnable {
	final FilterPanelManager manager;

	HeaderSlideInRunnable(FilterPanelManager manager) {
		this.manager = manager;
	}

	@Override
    public void run() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(manager.header,
				"translationX", ScreenUtils.getScreenWidth(), 0).setDuration(500);
		animator.addListener(new HeaderSlideListener(this));
		animator.start();
    }
}
