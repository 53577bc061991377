/*
 * Removes the fragment's tag guide view from the layout once its hiding animation ends, using GONE
 * so the view no longer takes space or receives touches.
 */
package com.baidu.image.activity.login;

import android.animation.Animator;
import android.view.View;

/**
 * 隐藏.
 * 
 */
class TagChoiceHideAnimatorListener implements Animator.AnimatorListener {
	TagChoiceHideAnimatorListener(TagChoiceFragment fragment) {
		this.fragment = fragment;
	}	final TagChoiceFragment fragment;

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		fragment.tagGuideView.setVisibility(View.GONE);
	}

}
