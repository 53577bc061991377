/*
 * Hands a debounced click on the favourite entry to the personal fragment's single onClick method.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewFavoriteClickListener extends DebouncingOnClickListener {
  final PersonalNewFragment$$ViewInjector injector;
  final PersonalNewFragment fragment;

  PersonalNewFavoriteClickListener(PersonalNewFragment$$ViewInjector injector, PersonalNewFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  /**
   * Forwards the clicked view itself, so the fragment's onClick receives the favourite view as its
   * argument.
   */
  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
