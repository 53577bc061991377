/*
 * Slides the footer panel in from the right, animating translationX from the screen width to 0
 * over 500 ms; its listener shows the footer and hides the filter strip at the start.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.ObjectAnimator;

import com.baidu.image.utils.ScreenUtils;

class FooterSlideRunnable implements Runnable {
	final FilterPanelManager manager;

	FooterSlideRunnable(FilterPanelManager manager) {
		this.manager = manager;
	}

	@Override
    public void run() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(manager.footer,
				"translationX", ScreenUtils.getScreenWidth(), 0).setDuration(500);
		animator.addListener(new FooterSlideListener(this));
		animator.start();
    }
}
