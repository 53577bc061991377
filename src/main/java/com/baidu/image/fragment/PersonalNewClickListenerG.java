/*
 * Debounced click handler. It holds the personal fragment's view injector and the fragment, and
 * passes each accepted click, with its view, on to the fragment's own onClick.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewClickListenerG extends DebouncingOnClickListener {
	final PersonalNewFragment$$ViewInjector injector;
	final PersonalNewFragment target;

	PersonalNewClickListenerG(PersonalNewFragment$$ViewInjector tmpInjector, PersonalNewFragment tmpTarget) {
		injector = tmpInjector;
		target = tmpTarget;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
