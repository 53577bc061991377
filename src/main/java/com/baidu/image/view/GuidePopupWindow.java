/*
 * Full-width popup of a caller-given height. After showDelayed it plays a tip animation on two
 * inner views, and it closes itself when the animation ends or its layout is tapped.
 * GuideAnimationRunnable reads its package-visible context, roundView and handView fields.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.baidu.image.R;

public class GuidePopupWindow extends PopupWindow implements Animation.AnimationListener {
	
	private final View contentView;
    final View roundView;
    final View handView;
    Context context;
	
	public GuidePopupWindow(Context context, int height) {
        this.context = context;
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflator.inflate(R.layout.item_detail_normal_guide, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		View rlLayout = contentView.findViewById(R.id.rl_layout);
        roundView = contentView.findViewById(R.id.iv_guide_round);
        handView = contentView.findViewById(R.id.iv_guide_hand);
		rlLayout.setOnClickListener(new GuideDismissListener(this));
	}
	
	public void showDelayed() {
        // The runnable is posted on roundView, so the animation starts 300 ms after this call
        // rather than at once.
        roundView.postDelayed(new GuideAnimationRunnable(this), 300);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A tap may already have dismissed the popup before the animation ends; the check stops a
		// second dismiss.
		if (isShowing()) {
			dismiss();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
