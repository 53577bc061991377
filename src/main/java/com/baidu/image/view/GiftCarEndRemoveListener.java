package com.baidu.image.view;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

class GiftCarEndRemoveListener implements a_3 {

	final GiftCarFadeOutSecondListener parent;
	
	GiftCarEndRemoveListener(GiftCarFadeOutSecondListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * Removes removeView, not view. The view only had its pivot and fade-out set.
	 */
	@Override
	public void b(a_2 animation) {
		parent.giftView.container.removeView(parent.removeView);
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}
	
}
