package com.baidu.image.view;

class FullScreenTipPositionRunnable implements Runnable {
	final FullScreenDetailTipPopupWindow popup;
	
	FullScreenTipPositionRunnable(FullScreenDetailTipPopupWindow popup) {
		this.popup = popup;
	}
	
	/**
	 * Records both hands' starting offsets, which the end listeners restore, before the first left
	 * pass.
	 */
	@Override
	public void run() {
        popup.leftStartX = popup.leftHand.getTranslationX();
        popup.rightStartX = popup.rightHand.getTranslationX();
        popup.playLeftAnimation();
	}

}
