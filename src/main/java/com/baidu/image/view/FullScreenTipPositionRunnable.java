/*
 * Records both hands' current translations as start positions, then plays the left pass; the hide
 * and show listeners reset the hands to these values.
 */
package com.baidu.image.view;

class FullScreenTipPositionRunnable implements Runnable {
	final FullScreenDetailTipPopupWindow popup;
	
	FullScreenTipPositionRunnable(FullScreenDetailTipPopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public void run() {
        popup.handStartX = popup.leftHandView.getTranslationX();
        popup.arrowStartX = popup.rightHandView.getTranslationX();
        popup.playLeftAnimation();
	}

}
