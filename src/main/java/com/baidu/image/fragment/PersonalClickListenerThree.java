/*
 * Passes a debounced click straight to PersonalNewFragment.onClick(view). The injector and the
 * fragment are kept as final fields set in the constructor.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalClickListenerThree extends DebouncingOnClickListener {
  final com.baidu.image.fragment.PersonalNewFragment$$ViewInjector viewInjector;
  final com.baidu.image.fragment.PersonalNewFragment fragment;

  PersonalClickListenerThree(com.baidu.image.fragment.PersonalNewFragment$$ViewInjector viewInjector, com.baidu.image.fragment.PersonalNewFragment fragment) {
    this.viewInjector = viewInjector;
    this.fragment = fragment;
  }

  /**
   * The clicked view is passed unchanged, so the fragment's onClick can tell which view fired.
   */
  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
