/*
 * Forwards a debounced click to LoginActivity.onClick. ButterKnife's DebouncingOnClickListener
 * drops further clicks until it re-enables itself on the next main-thread pass, so a burst of taps
 * yields one doClick.
 */
package com.baidu.image.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 登录界面button建事件处理.
 * 
 */
class LoginDebouncedClickListener1 extends DebouncingOnClickListener {
	LoginDebouncedClickListener1(LoginActivity$$ViewInjector injector, LoginActivity activity) {
		this.injector = injector;
		this.activity = activity;
	}	final LoginActivity$$ViewInjector injector;
	final LoginActivity activity;

	@Override
	public void doClick(View view) {
		activity.onClick(view);
	}

}
