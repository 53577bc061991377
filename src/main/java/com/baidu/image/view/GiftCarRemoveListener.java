package com.baidu.image.view;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

class GiftCarRemoveListener implements a_3 {

	final GiftCarFadeOutListener parent;
	
	GiftCarRemoveListener(GiftCarFadeOutListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * Removes the same view that the null branch of GiftCarFadeOutListener would have removed.
	 */
	@Override
	public void b(a_2 animation) {
		parent.giftView.container.removeView(parent.view);
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}
	
}
