/*
 * Counterpart of the filter strip listener: when the footer slide-in starts, the footer becomes
 * visible and the filter strip is hidden, so the footer replaces it on screen.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.Animator;
import android.view.View;

import com.baidu.image.imageprocessing.helper.SimpleAnimatorListener;

class FooterSlideListener extends SimpleAnimatorListener {
	final FooterSlideRunnable runnable;

	FooterSlideListener(FooterSlideRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		runnable.manager.footer.setVisibility(View.VISIBLE);
		runnable.manager.footerFilter.setVisibility(View.INVISIBLE);
	}
}
