/*
 * Handles double-tap like events for a LikeRippleHelper. Events are dropped for users who are not
 * normal users, or when they arrive within 500 ms of the last handled one. An event that targets
 * this helper plays the fade, the ripple and a spring scale.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.utils.Logger;

class LikeClickSubscriber extends BasePresenter {
	final LikeRippleHelper helper;
	
	LikeClickSubscriber(LikeRippleHelper helper) {
		this.helper = helper;
	}
	
	@Override
	protected void onReceiveEvent(Object message) {
		onLikeClick((DetailVideoDoubleEvent)message);
	}
	
	protected void onLikeClick(DetailVideoDoubleEvent event) {
		// lastClickTime starts at 0, so the first event passes; after one at 10,000 ms, an event
		// at 10,300 ms is dropped because 300 is less than 500.
		boolean shouldDealClick = UserManager.getInstance().isNormalUser() && System.currentTimeMillis() - helper.lastClickTime >= 500;
		if (!shouldDealClick) return;
		
		// The time is stored before the target check, so an event meant for another helper still
		// starts a new 500 ms window here.
		helper.lastClickTime = System.currentTimeMillis();
		Logger.debug("DoubleClickHelper", "recevered  juge  hashCode :"+ (helper.likeView != null ? helper.likeView.getContext().hashCode() : "null"));
		Logger.debug("DoubleClickHelper", "recevered  hashCode :"+ event.hashCode);
		
		// 只处理发给本帮助类且图片id一致的事件，忽略其他的事件。
		if (helper.likeView != null && event.hashCode == helper.hashCode() && event.videoId.equals(helper.pic.getPicId()) ) {
			helper.likeView.setVisibility(View.VISIBLE);
			helper.rippleView.setVisibility(View.VISIBLE);
			helper.likeView.startAnimation(helper.getFadeAnim());
			helper.rippleView.startAnimation(helper.getRippleAnim());
			new ScaleSpringAnimator(helper.likeView).animateScale();
		}		
	}
}
