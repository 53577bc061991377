/*
 * Butter Knife debounced listener forwarding menu clicks to MainActivity.onClick. Taps arriving
 * before DebouncingOnClickListener re-enables clicks have no effect.
 */
package com.baidu.image.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainMenuClickListener extends DebouncingOnClickListener{
	
	final MainActivity$$ViewInjector injector;
	final MainActivity activity;
	
	MainMenuClickListener(MainActivity$$ViewInjector injector, MainActivity activity){
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View v) {
		activity.onClick(v);
	}

}
