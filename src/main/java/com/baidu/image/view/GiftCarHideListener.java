/*
 * Hides a view once an animation ends by setting it to GONE, which also frees its layout space,
 * unlike the INVISIBLE used elsewhere in the gift-car chain.
 */
package com.baidu.image.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarHideListener implements AnimatorListener {

	final GiftCarEfectView giftView;
	final View view;
	
	GiftCarHideListener(GiftCarEfectView giftView, View view) {
		this.giftView = giftView;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

}
