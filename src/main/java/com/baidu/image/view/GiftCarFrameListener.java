/*
 * Starts the frame-by-frame part of the gift car once an animation ends. imageView2 is hidden,
 * imageView is shown and its AnimationDrawable started, and GiftCarFrameRunnable is posted to stop
 * it 400 ms later and fly the car out.
 */
package com.baidu.image.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class GiftCarFrameListener implements AnimatorListener {
	final GiftCarEfectView giftView;
	final ImageView imageView;
	final ImageView imageView2;
	final View view;
	
	GiftCarFrameListener(GiftCarEfectView giftView, ImageView imageView, ImageView imageView2, View view) {
		this.giftView = giftView;
		this.imageView = imageView;
		this.imageView2 = imageView2;
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
        // imageView must hold an AnimationDrawable; otherwise this cast throws ClassCastException.
        final AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getDrawable();
        imageView2.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
        animationDrawable.start();
        // The frames therefore run for 400 ms before GiftCarFrameRunnable stops them.
        giftView.postDelayed(new GiftCarFrameRunnable(this, animationDrawable), 400);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
}
