/*
 * Schedules the gift car's timed sequence once its animation ends. imageView is hidden and
 * imageView2 shown. Four runnables are then posted on view; they fire in order of delay, not in
 * the order they are posted.
 */
package com.baidu.image.view;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarSequenceListener implements AnimatorListener {

	final GiftCarEfectView giftView;
	final ImageView imageView;
	final ImageView imageView2;
	final View view;
	final ImageView imageView3;
	final ImageView imageView4;
	
	GiftCarSequenceListener(GiftCarEfectView giftView, ImageView imageView, ImageView imageView2, View view, ImageView imageView3, ImageView imageView4) {
		this.giftView = giftView;
		this.imageView = imageView;
		this.imageView2 = imageView2;
		this.view = view;
		this.imageView3 = imageView3;
		this.imageView4 = imageView4;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		imageView.setVisibility(View.INVISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        // By time: at 200 ms imageView3 fades in, at 400 ms imageView2 hides, at 600 ms imageView3
        // is swapped for imageView4, and at 700 ms imageView4 flies and the view is removed. Every
        // runnable reads this listener's fields.
        view.postDelayed(new GiftCarHideRunnable(this), 400);
        view.postDelayed(new GiftCarFadeInRunnable(this), 200);
        view.postDelayed(new GiftCarSwapRunnable(this), 600);
        view.postDelayed(new GiftCarDelayRemoveRunnable(this), 700);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
