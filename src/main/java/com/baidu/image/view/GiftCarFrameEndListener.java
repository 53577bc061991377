/*
 * Closes the frame-animation chain: when the flight of imageView2 started by GiftCarFrameRunnable
 * ends, the view held by the outer GiftCarFrameListener is removed from the gift container.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarFrameEndListener implements AnimatorListener {

	final GiftCarFrameRunnable parent;
	
	GiftCarFrameEndListener(GiftCarFrameRunnable parent) {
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
