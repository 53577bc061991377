package com.baidu.image.view;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

class GiftCarFrameEndListener implements a_3 {

	final GiftCarFrameRunnable parent;
	
	GiftCarFrameEndListener(GiftCarFrameRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * Final step of the frame sequence: takes the outer view out of the container.
	 */
	@Override
	public void b(a_2 animation) {
		parent.parent.giftView.container.removeView(parent.parent.view);
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}
	
}
