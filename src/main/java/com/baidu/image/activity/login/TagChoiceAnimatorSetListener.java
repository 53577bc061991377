/*
 * Chains animations: when the watched animator ends, the stored AnimatorSet is started, so the
 * second stage begins only after the first completes.
 */
package com.baidu.image.activity.login;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * 圆形消失and显示封装类.
 * 
 */

class TagChoiceAnimatorSetListener implements Animator.AnimatorListener {
    TagChoiceAnimatorSetListener(TagChoiceFragment fragment, AnimatorSet animatorSet) {
		this.fragment = fragment;
		this.animatorSet = animatorSet;
	}	final TagChoiceFragment fragment;
	final AnimatorSet animatorSet;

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
		// On Android a cancelled animator still reaches onAnimationEnd, so the set starts after a
		// cancel too.
		animatorSet.start();
	}

}
