/*
 * Passes a debounced click on the info entry through to the personal fragment's common onClick
 * handler.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewInfoClickListener extends DebouncingOnClickListener {
  final PersonalNewFragment$$ViewInjector injector;
  final PersonalNewFragment fragment;

  PersonalNewInfoClickListener(PersonalNewFragment$$ViewInjector injector, PersonalNewFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  /**
   * Delivers the tapped view unchanged, so onClick receives the info view as its argument.
   */
  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
