/*
 * Chains gift steps. Each listener holds a step fixed at construction and, when its animation
 * ends, passes it to the gift view's videoGiftController.animateGift, so the end of one animation
 * starts the work for that step.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarStepListener implements AnimatorListener {

	final GiftCarEfectView giftView;
	final int step;
	
	GiftCarStepListener(GiftCarEfectView giftView, int step) {
		this.giftView = giftView;
		this.step = step;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
        giftView.videoGiftController.animateGift(step);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

}
