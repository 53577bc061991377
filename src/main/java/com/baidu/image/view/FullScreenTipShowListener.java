package com.baidu.image.view;

import android.animation.Animator;

class FullScreenTipShowListener implements Animator.AnimatorListener {
	final FullScreenDetailTipPopupWindow popup;
	
	FullScreenTipShowListener(FullScreenDetailTipPopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	/**
	 * Resets the right hand. The first end raises step to 1 and replays the left pass; a
	 * later end dismisses the popup.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		popup.rightHandView.setTranslationX(popup.arrowStartX);
        if (popup.step == 0) {
        	popup.step++;
        	popup.playLeftAnimation();
        } else {
        	popup.dismiss();
        }		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
