package com.baidu.image.view;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

class GiftCarRemoveAfterListener implements a_3 {

	final GiftCarDelayRemoveRunnable parent;
	
	GiftCarRemoveAfterListener(GiftCarDelayRemoveRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * Removes the sequence's outer view, reached through the runnable's parent listener.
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
