/*
 * Forwards a click on the bound view to SearchResultNormelFragment.onBack(). The Butter Knife base
 * class DebouncingOnClickListener decides whether doClick runs for a given click.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final com.baidu.image.fragment.SearchResultNormelFragment$$ViewInjector viewInjector;
  final com.baidu.image.fragment.SearchResultNormelFragment fragment;

  BackClickListener(com.baidu.image.fragment.SearchResultNormelFragment$$ViewInjector viewInjector, com.baidu.image.fragment.SearchResultNormelFragment fragment) {
    this.viewInjector = viewInjector;
    this.fragment = fragment;
  }

  /**
   * Holds no logic of its own. Everything the back action does happens in the fragment's onBack().
   */
  @Override
  public void doClick(View view) {
    fragment.onBack();
  }
}
