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
	 * Resets the right hand. The first end raises shownCount to 1 and replays the left pass; a
	 * later end dismisses the popup.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		popup.rightHand.setTranslationX(popup.rightStartX);
        if (popup.shownCount == 0) {
        	popup.shownCount++;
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
