/*
 * Listener for the car's show animation; it holds the gift view and the two images that the end of
 * the animation reveals. Cancel, start and repeat do nothing.
 */
package com.baidu.image.view;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarShowListener implements AnimatorListener {
	final GiftCarEfectView giftView;
	final ImageView imageView;
	final ImageView imageView2;
	
	/**
	 * Both images get the same visibility, so the order in which they are passed makes no
	 * difference to the result.
	 */
	GiftCarShowListener(GiftCarEfectView giftView, ImageView imageView,ImageView imageView2) {
		this.giftView = giftView;
		this.imageView = imageView;
		this.imageView2 = imageView2;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	/**
	 * Makes both images visible on onAnimationEnd. Nothing in this listener hides them again.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		imageView.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
}
