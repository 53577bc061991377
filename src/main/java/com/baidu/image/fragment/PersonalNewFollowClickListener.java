/*
 * Routes debounced clicks on the follow entry to PersonalNewFragment.onClick, the method the other
 * personal listeners also call.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewFollowClickListener extends DebouncingOnClickListener {
  final PersonalNewFragment$$ViewInjector injector;
  final PersonalNewFragment fragment;

  PersonalNewFollowClickListener(PersonalNewFragment$$ViewInjector injector, PersonalNewFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  /**
   * The base class calls this only after its debounce check, so fast double taps reach onClick
   * once.
   */
  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
