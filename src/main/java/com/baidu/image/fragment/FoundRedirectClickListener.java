/*
 * Debounced click handler. It holds the found fragment's view injector and the fragment itself,
 * and sends each accepted click to the fragment's redirect to the search activity.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FoundRedirectClickListener extends DebouncingOnClickListener {
	final FoundFragment$$ViewInjector injector;
	final FoundFragment target;

	FoundRedirectClickListener(FoundFragment$$ViewInjector tmpInjector, FoundFragment tmpTarget) {
		injector = tmpInjector;
		target = tmpTarget;
	}

	@Override
	public void doClick(View view) {
		target.redictToSearchActivity();
	}
}
