/*
 * Second fade-out stage. After its animation ends, it flies view and then takes removeView out of
 * the gift container. The removal happens directly when no animator is returned, or through
 * GiftCarEndRemoveListener when the flight ends.
 */
package com.baidu.image.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;

class GiftCarFadeOutSecondListener implements AnimatorListener {

	final GiftCarEfectView giftView;
	final View view;
	final View removeView;
	
	GiftCarFadeOutSecondListener(GiftCarEfectView giftView, View view, View removeView) {
		this.giftView = giftView;
		this.view = view;
		this.removeView = removeView;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A pivot of 0,0 puts the origin at the top-left corner, so any scale or rotation in the
		// fly animator turns about that corner rather than the centre.
		view.setPivotX(0);
        view.setPivotY(0);
        final AnimatorSet fadeOutAnim2 = giftView.createFlyAnimator(view, 6);
        if (fadeOutAnim2 == null)
            giftView.container.removeView(removeView);
        else {
            fadeOutAnim2.addListener(new GiftCarEndRemoveListener(this));
            fadeOutAnim2.start();
        }
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
