/*
 * When its animation ends, flies imageView and then removes view from the gift container.
 */
package com.baidu.image.view;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;

class GiftCarFadeOutListener implements AnimatorListener {
	final GiftCarEfectView giftView;
	final ImageView imageView;
	final View view;
	
	GiftCarFadeOutListener(GiftCarEfectView giftView, 	ImageView imageView, View view) {
		this.giftView = giftView;
		this.imageView = imageView;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A null animator means there is nothing to play, so the view is removed at once;
		// otherwise GiftCarRemoveListener removes it when the flight ends. Either way the view
		// leaves the container once.
		final AnimatorSet fadeOutAnim = giftView.createFlyAnimator(imageView, View.GONE);
        if (fadeOutAnim == null)
            giftView.container.removeView(view);
        else {
            fadeOutAnim.addListener(new GiftCarRemoveListener(this));
            fadeOutAnim.start();
        }
		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
