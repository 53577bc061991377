package com.baidu.image.view;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

class GiftCarStepListener implements a_3 {

	final GiftCarEfectView giftView;
	final int step;
	
	GiftCarStepListener(GiftCarEfectView giftView, int step) {
		this.giftView = giftView;
		this.step = step;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * Plays the step fixed at construction, so one instance serves only one step.
	 */
	@Override
	public void b(a_2 animation) {
        giftView.sequencer.playStep(step);
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}

}
