/*
 * Runs 400 ms after the frames start. It stops the drawable, swaps imageView back out for
 * imageView2 and flies imageView2. The view is removed when the flight ends, or at once if no
 * animator is returned.
 */
package com.baidu.image.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

class GiftCarFrameRunnable implements Runnable {

	final GiftCarFrameListener parent;
	final AnimationDrawable drawable;
	
	GiftCarFrameRunnable(GiftCarFrameListener parent, AnimationDrawable drawable) {
		this.parent = parent;
		this.drawable = drawable;
	}
	
	@Override
	public void run() {
        // Stopping first freezes the drawable on its current frame before imageView is hidden.
        drawable.stop();
        parent.imageView2.setVisibility(View.VISIBLE);
        parent.imageView.setVisibility(View.INVISIBLE);
        final AnimatorSet fadeOutAnim5 = parent.giftView.createFlyAnimator(parent.imageView2, 10);
        if (fadeOutAnim5 == null)
            parent.giftView.container.removeView(parent.view);
        else {
            fadeOutAnim5.addListener(new GiftCarFrameEndListener(this));
            fadeOutAnim5.start();
        }
		
	}
	
}
