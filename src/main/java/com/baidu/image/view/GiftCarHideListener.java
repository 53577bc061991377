package com.baidu.image.view;

import android.view.View;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

class GiftCarHideListener implements a_3 {

	final GiftCarEfectView giftView;
	final View view;
	
	GiftCarHideListener(GiftCarEfectView giftView, View view) {
		this.giftView = giftView;
		this.view = view;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * Only hides the view. Unlike the remove listeners, it leaves the view in the container.
	 */
	@Override
	public void b(a_2 animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}

}
