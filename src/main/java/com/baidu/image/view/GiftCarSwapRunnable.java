/*
 * Posted 600 ms into the sequence: hides imageView3 and shows imageView4 in its place, 100 ms
 * before imageView4 flies out.
 */
package com.baidu.image.view;

import android.view.View;

class GiftCarSwapRunnable implements Runnable {
	
	final GiftCarSequenceListener parent;
	
	GiftCarSwapRunnable(GiftCarSequenceListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
        parent.imageView3.setVisibility(View.INVISIBLE);
        parent.imageView4.setVisibility(View.VISIBLE);
	}
}
