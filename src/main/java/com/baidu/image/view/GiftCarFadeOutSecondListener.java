package com.baidu.image.view;

import android.view.View;

import com.a.a.a_2;
import com.a.a.a_2.a_3;
import com.a.a.c;

class GiftCarFadeOutSecondListener implements a_3 {

	final GiftCarEfectView giftView;
	final View view;
	final View removeView;
	
	GiftCarFadeOutSecondListener(GiftCarEfectView giftView, View view, View removeView) {
		this.giftView = giftView;
		this.view = view;
		this.removeView = removeView;
	}
	
	@Override
	public void a(a_2 animation) {
		
	}

	@Override
	public void b(a_2 animation) {
		// The pivot moves to the view's top-left corner before its fade-out is built.
		view.setPivotX(0);
        view.setPivotY(0);
        final c fadeOutAnim2 = giftView.getGiftCarFadeOut(view, 6);
        // With no animation, removeView goes at once. Otherwise GiftCarEndRemoveListener removes
        // it.
        if (fadeOutAnim2 == null)
            giftView.container.removeView(removeView);
        else {
            fadeOutAnim2.a(new GiftCarEndRemoveListener(this));
            fadeOutAnim2.a();
        }
	}

	@Override
	public void c(a_2 animation) {
		
	}

	@Override
	public void d(a_2 animation) {
		
	}
	
}
