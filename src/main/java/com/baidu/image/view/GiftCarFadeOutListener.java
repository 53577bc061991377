package com.baidu.image.view;

import android.view.View;
import android.widget.ImageView;

import com.a.a.a_2;
import com.a.a.a_2.a_3;
import com.a.a.c;

class GiftCarFadeOutListener implements a_3 {
	final GiftCarEfectView giftView;
	final ImageView imageView;
	final View view;
	
	GiftCarFadeOutListener(GiftCarEfectView giftView, 	ImageView imageView, View view) {
		this.giftView = giftView;
		this.imageView = imageView;
		this.view = view;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	/**
	 * With no fade-out animation the view is removed at once. Otherwise removal waits for
	 * GiftCarRemoveListener, so the view leaves the container either way.
	 */
	@Override
	public void b(a_2 animation) {
		final c fadeOutAnim = giftView.getGiftCarFadeOut(imageView, View.GONE);
        if (fadeOutAnim == null)
            giftView.container.removeView(view);
        else {
            fadeOutAnim.a(new GiftCarRemoveListener(this));
            fadeOutAnim.a();
        }
		
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}
	
}
