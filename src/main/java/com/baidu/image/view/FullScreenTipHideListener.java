package com.baidu.image.view;

import android.animation.Animator;

class FullScreenTipHideListener implements Animator.AnimatorListener {
	final FullScreenDetailTipPopupWindow popup;
	
	FullScreenTipHideListener(FullScreenDetailTipPopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	/**
	 * Returns the left hand to its recorded start so a replay begins there. The right pass plays
	 * while step is below 2.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		popup.leftHandView.setTranslationX(popup.handStartX);

        if (popup.step < 2) {
            popup.playRightAnimation();
        }		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
