/*
 * Removal step for GiftCarFadeOutListener: when the imageView flight it started ends, that
 * listener's view is removed from the gift container.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarRemoveListener implements AnimatorListener {

	final GiftCarFadeOutListener parent;
	
	GiftCarRemoveListener(GiftCarFadeOutListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		parent.giftView.container.removeView(parent.view);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
