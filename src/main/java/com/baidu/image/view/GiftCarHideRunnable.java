package com.baidu.image.view;

import android.view.View;

class GiftCarHideRunnable implements Runnable {

	final GiftCarSequenceListener parent;
	
	GiftCarHideRunnable(GiftCarSequenceListener parent) {
		this.parent = parent;
	}
	
	/**
	 * Runs 400 ms after GiftCarSequenceListener's onAnimationEnd and hides the imageView2 shown there.
	 */
	@Override
	public void run() {
		parent.imageView2.setVisibility(View.INVISIBLE);
	}
	
}
