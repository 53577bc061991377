/*
 * Animator listener that, when one step of the full-screen tip's guide animation ends, starts the
 * popup's rightSlideSet; the start, cancel and repeat hooks do nothing.
 */
package com.baidu.image.view;

import android.animation.Animator;

class FullScreenTipRightSlideListener implements Animator.AnimatorListener {
	final FullScreenDetailTipPopupWindow popup;
	
	FullScreenTipRightSlideListener(FullScreenDetailTipPopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {

	}

	/**
	 * Chains into the right guide set when this animation ends.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel, because Animator calls onAnimationEnd after onAnimationCancel.
        popup.rightSlideSet.start();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
