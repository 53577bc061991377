/*
 * Ends the second fade-out chain: when the flight started by GiftCarFadeOutSecondListener
 * finishes, that listener's removeView, not the animated view, is taken out of the gift container.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarEndRemoveListener implements AnimatorListener {

	final GiftCarFadeOutSecondListener parent;
	
	GiftCarEndRemoveListener(GiftCarFadeOutSecondListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		parent.giftView.container.removeView(parent.removeView);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
