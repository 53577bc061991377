/*
 * Removal step for GiftCarDelayRemoveRunnable: when the imageView4 flight ends, the view held by
 * the outer GiftCarSequenceListener is taken out of the gift container, which ends that sequence.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarRemoveAfterListener implements AnimatorListener {

	final GiftCarDelayRemoveRunnable parent;
	
	GiftCarRemoveAfterListener(GiftCarDelayRemoveRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		parent.parent.giftView.container.removeView(parent.parent.view);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
