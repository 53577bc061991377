/*
 * Slides the filter strip in from the right edge, animating translationX from the screen width to
 * 0 over 500 ms, with FooterFilterSlideListener swapping footer visibility at the start.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.ObjectAnimator;

import com.baidu.image.utils.ScreenUtils;

class FooterFilterSlideRunnable implements Runnable {
	final FilterPanelManager manager;

	FooterFilterSlideRunnable(FilterPanelManager manager) {
		this.manager = manager;
	}

	@Override
    public void run() {
		ObjectAnimator animator = ObjectAnimator.ofFloat(manager.footerFilter,
				"translationX", ScreenUtils.getScreenWidth(), 0).setDuration(500);
		animator.addListener(new FooterFilterSlideListener(this));
		animator.start();
    }
}
