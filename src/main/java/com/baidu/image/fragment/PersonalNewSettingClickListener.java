/*
 * Forwards a debounced click on the settings entry to PersonalNewFragment.onClick, sharing that
 * handler with the other personal listeners.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewSettingClickListener extends DebouncingOnClickListener {
  final PersonalNewFragment$$ViewInjector injector;
  final PersonalNewFragment fragment;

  PersonalNewSettingClickListener(PersonalNewFragment$$ViewInjector injector, PersonalNewFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  /**
   * Invoked only for clicks the debouncing base class accepts, so quick repeat taps are dropped
   * first.
   */
  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
