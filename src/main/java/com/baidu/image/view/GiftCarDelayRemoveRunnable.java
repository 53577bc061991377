/*
 * Posted 700 ms into the gift-car sequence. It flies imageView4, then removes the whole view from
 * the container: when the flight ends, or at once if no animator is returned.
 */
package com.baidu.image.view;

import com.nineoldandroids.animation.AnimatorSet;

class GiftCarDelayRemoveRunnable implements Runnable {
	final GiftCarSequenceListener parent;
	
	GiftCarDelayRemoveRunnable(GiftCarSequenceListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
        final AnimatorSet fadeOutAnim3 = parent.giftView.createFlyAnimator(parent.imageView4, 9);
        if (fadeOutAnim3 == null)
            parent.giftView.container.removeView(parent.view);
        else {
            fadeOutAnim3.addListener(new GiftCarRemoveAfterListener(this));
            fadeOutAnim3.start();
        }
		
	}
	
}
