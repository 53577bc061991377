/*
 * Reveals one tag checkbox when its entrance animation starts and, when the animation ends, may
 * trigger the guide animation. The field i is the checkbox's index in fragment.tagBoxes.
 */
package com.baidu.image.activity.login;

import android.animation.Animator;
import android.view.View;

import com.baidu.image.view.TagCheckBox;

/**
 * 圆形选中状态for标签显示动画.
 * 
 */
class TagCheckBoxShowAnimatorListener implements Animator.AnimatorListener {
	TagCheckBoxShowAnimatorListener(TagChoiceFragment fragment, TagCheckBox cb, int i) {
		this.fragment = fragment;
		this.cb = cb;
		this.i = i;
	}	final TagChoiceFragment fragment;
	final TagCheckBox cb;
	final int i;

	@Override
	public void onAnimationStart(Animator animator) {
		// No callback hides the box again, so it stays visible even after a cancelled run.
		cb.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Auto-advance fires only from the last tag (with 5 tags, i == 4), with nothing selected
		// and not from settings.
		if (i == fragment.tagBoxes.length - 1 && fragment.selectedTags.isEmpty() && !fragment.fromSettings) {
			// 最后一个标签显示完毕且未选择任何标签时进入下一步.
			fragment.playGuideAnimation();
		}
	}

}
