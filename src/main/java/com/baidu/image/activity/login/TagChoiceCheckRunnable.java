package com.baidu.image.activity.login;

import com.baidu.image.view.TagCheckBox;

class TagChoiceCheckRunnable implements Runnable {
	TagChoiceCheckRunnable(TagChoiceFragment fragment, TagCheckBox cb, int i) {
		this.fragment = fragment;
		this.cb = cb;
		this.i = i;
	}	final TagChoiceFragment fragment;
	final TagCheckBox cb;
	final int i;

	@Override
	public void run() {
		// animateBoxIn runs for cb and i before fragment.rotateView is started.
		fragment.animateBoxIn(cb, i);
		fragment.rotateView.start();
	}

}
