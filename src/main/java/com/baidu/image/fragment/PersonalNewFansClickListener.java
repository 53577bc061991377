/*
 * Sends each debounced click on the fans entry to PersonalNewFragment.onClick, the same handler
 * the other personal listeners use.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewFansClickListener extends DebouncingOnClickListener {
  final PersonalNewFragment$$ViewInjector injector;
  final PersonalNewFragment fragment;

  PersonalNewFansClickListener(PersonalNewFragment$$ViewInjector injector, PersonalNewFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  /**
   * Rapid repeat clicks are filtered before this point, so onClick sees at most one of them.
   */
  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
