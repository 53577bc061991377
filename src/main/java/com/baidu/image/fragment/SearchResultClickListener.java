/*
 * Turns a debounced click in the normal search-result fragment into a call to
 * redictToSearchActivity.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchResultClickListener extends DebouncingOnClickListener {
  final SearchResultNormelFragment$$ViewInjector injector;
  final SearchResultNormelFragment fragment;

  SearchResultClickListener(SearchResultNormelFragment$$ViewInjector injector, SearchResultNormelFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  /**
   * The view argument is never read, so every view bound to this listener triggers the same
   * redirect.
   */
  @Override public void doClick(View view) {
    fragment.redictToSearchActivity();
  }
}
