/*
 * Makes the image strip visible once its slide-in animation starts; unlike the footer listeners,
 * it hides no other panel.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.Animator;
import android.view.View;

import com.baidu.image.imageprocessing.helper.SimpleAnimatorListener;

class HeaderSlideListener extends SimpleAnimatorListener {
	final HeaderSlideInRunnable runnable;

	HeaderSlideListener(HeaderSlideInRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		runnable.manager.header.setVisibility(View.VISIBLE);
	}
}
