/*
 * Defers a tag checkbox click until its animation ends. Only onAnimationEnd acts: it calls
 * performClick on the stored TagCheckBox, so the box's normal click handling runs after the visual
 * effect.
 */
package com.baidu.image.activity.login;

import android.animation.Animator;

import com.baidu.image.view.TagCheckBox;

class TagCheckBoxClickAnimatorListener implements Animator.AnimatorListener {
	TagCheckBoxClickAnimatorListener(TagChoiceFragment fragment, TagCheckBox checkedView) {
		this.fragment = fragment;
		this.checkedView = checkedView;
	}	final TagChoiceFragment fragment;
	final TagCheckBox checkedView;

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
		checkedView.performClick();
	}

}
