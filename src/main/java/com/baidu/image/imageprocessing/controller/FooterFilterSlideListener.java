/*
 * Animator listener for the filter strip's slide-in: as soon as the animation starts, it makes the
 * filter strip visible and hides the plain footer, so only one of the two footers shows.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.Animator;
import android.view.View;

import com.baidu.image.imageprocessing.helper.SimpleAnimatorListener;

class FooterFilterSlideListener extends SimpleAnimatorListener {
	final FooterFilterSlideRunnable runnable;

	FooterFilterSlideListener(FooterFilterSlideRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		runnable.manager.footerFilter.setVisibility(View.VISIBLE);
		runnable.manager.footer.setVisibility(View.INVISIBLE);
	}
}
