/*
 * Relays a click that ButterKnife's debouncing base class lets through to the personal fragment's
 * shared onClick handler.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewAddFriendClickListener extends DebouncingOnClickListener {
  final PersonalNewFragment$$ViewInjector injector;
  final PersonalNewFragment fragment;

  PersonalNewAddFriendClickListener(PersonalNewFragment$$ViewInjector injector, PersonalNewFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  /**
   * Runs only for clicks the base class does not drop, and passes the tapped view on unchanged.
   */
  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
