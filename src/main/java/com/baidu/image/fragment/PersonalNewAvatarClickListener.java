/*
 * Routes debounced taps on the personal page's avatar to the fragment's shared onClick.
 * DebouncingOnClickListener lets one click through and drops further clicks until it re-enables
 * itself.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalNewAvatarClickListener extends DebouncingOnClickListener {
  final PersonalNewFragment$$ViewInjector injector;
  final PersonalNewFragment fragment;

  PersonalNewAvatarClickListener(PersonalNewFragment$$ViewInjector injector, PersonalNewFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.onClick(view);
  }
}
