/*
 * Debounced click handler. It holds the normal search result fragment's view injector and the
 * fragment, and sends each accepted click to the fragment's back handling.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchNormelBackClickListener extends DebouncingOnClickListener {
	final SearchResultNormelFragment$$ViewInjector injector;
	final SearchResultNormelFragment target;

	SearchNormelBackClickListener(SearchResultNormelFragment$$ViewInjector tmpInjector, SearchResultNormelFragment tmpTarget) {
		injector = tmpInjector;
		target = tmpTarget;
	}

	@Override
	public void doClick(View view) {
		target.onBack();
	}
}
