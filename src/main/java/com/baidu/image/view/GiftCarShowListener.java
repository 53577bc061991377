package com.baidu.image.view;

import android.view.View;
import android.widget.ImageView;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

class GiftCarShowListener implements a_3 {
	final GiftCarEfectView giftView;
	final ImageView imageView;
	final ImageView imageView2;
	
	GiftCarShowListener(GiftCarEfectView giftView, ImageView imageView,ImageView imageView2) {
		this.giftView = giftView;
		this.imageView = imageView;
		this.imageView2 = imageView2;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * Makes both images visible on b. Nothing in this listener hides them again.
	 */
	@Override
	public void b(a_2 animation) {
		imageView.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}
}
