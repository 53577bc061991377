/*
 * Plays the double-tap like effect over a picture. The constructor finds the heart and ripple
 * image views in root and creates a LikeClickSubscriber that reads this helper's fields and calls
 * its animation getters. Both animations load on first use, and the end of the fade hides both
 * views.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.ResourceUtils;

/**
 * 双击喜欢时播放爱心渐隐和波纹动画的帮助类。
 */
public class LikeRippleHelper implements Animation.AnimationListener{
	ImageView rippleView;
	ImageView likeView;		
	/**
	 * Shared with LikeClickSubscriber, which reads it for the 500 ms debounce and writes it on
	 * each accepted event.
	 */
	long lastClickTime = 0;	
	private BasePresenter<DetailVideoDoubleEvent> clickSubscriber;
	private Animation fadeAnim;
	private Animation rippleAnim;
	/**
	 * Set through setPic; the subscriber compares each event's id with this picture's id.
	 */
	PicProtocol pic;
	
	public void setPic(PicProtocol pic) {
		this.pic = pic;
	}
	
	public LikeRippleHelper(View root) {
		clickSubscriber = new LikeClickSubscriber(this);
		rippleView = (ImageView)root.findViewById(R.id.iv_circle_ripple);
		likeView = (ImageView)root.findViewById(R.id.iv_like_view);
		
		Logger.logCallStackOf(this);
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		likeView.setVisibility(View.GONE);
	    rippleView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	final Animation getFadeAnim() {
		if (fadeAnim == null) {
			Context appCtx = ResourceUtils.getAppContext();
			fadeAnim = AnimationUtils.loadAnimation(appCtx, R.anim.transparent_anim);
			// Only the fade animation reports to this listener, so the end of the fade also hides
			// the ripple view, whether or not the ripple has finished.
			fadeAnim.setAnimationListener(this);
		}
		
		return fadeAnim;
	}
		
	final Animation getRippleAnim() {
		if (rippleAnim == null) {
			Context appCtx = ResourceUtils.getAppContext();
			rippleAnim = AnimationUtils.loadAnimation(appCtx,	R.anim.ripple_anim);
		}
		return rippleAnim;
	}

}
