/*
 * A relative layout that, on construction, loads an animation resource and adds a like icon
 * centered in itself at a fixed square size; a picture protocol can be attached through its
 * setter.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.image.R;
import com.baidu.image.protocol.PicProtocol;

public class DoubleLikeAnimView extends RelativeLayout {

	private Animation animation;
	private PicProtocol picProtocol;
	private ImageView icon;


	public DoubleLikeAnimView(Context context) {
		super(context);
		init(context);
	}

	public void setPicProtocol(PicProtocol picProtocol) {
		this.picProtocol = picProtocol;
	}
	
	public void init(Context context) {

		animation = AnimationUtils.loadAnimation(context,
				R.anim.bmobbudder_anim);
		icon = new ImageView(context);
		icon.setBackgroundResource(R.drawable.detail_icon_like_anim);
		// Width and height come from the same dimension, so the icon is square;
		// getDimensionPixelOffset converts that dimension to whole pixels by truncating.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				getResources().getDimensionPixelOffset(
						R.dimen.detail_video_double_view_size),
				getResources().getDimensionPixelOffset(
						R.dimen.detail_video_double_view_size));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(icon, params);
	}
	
}
