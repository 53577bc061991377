/*
 * Posted 200 ms into the sequence: makes imageView3 visible and fades its alpha from 0 to 1 over
 * 200 ms, so it is fully shown by the 400 ms mark.
 */
package com.baidu.image.view;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class GiftCarFadeInRunnable implements Runnable {

	final GiftCarSequenceListener parent;
	
	GiftCarFadeInRunnable(GiftCarSequenceListener parent) {
		this.parent = parent; 
	}
	
	@Override
	public void run() {
		parent.imageView3.setVisibility(View.VISIBLE);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(parent.imageView3, "alpha",new float[]{ 0.0f, 1f });
        animator4.setDuration(200L);
        animator4.start();
	}
	
}
