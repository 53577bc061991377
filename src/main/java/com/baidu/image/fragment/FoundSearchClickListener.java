/*
 * Sends a debounced click on the bound view to FoundFragment.redictToSearchActivity(). The
 * FoundFragment$$ViewInjector and the fragment are both fixed at construction.
 */
package com.baidu.image.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FoundSearchClickListener extends DebouncingOnClickListener {
  final com.baidu.image.fragment.FoundFragment$$ViewInjector viewInjector;
  final com.baidu.image.fragment.FoundFragment fragment;

  FoundSearchClickListener(com.baidu.image.fragment.FoundFragment$$ViewInjector viewInjector, com.baidu.image.fragment.FoundFragment fragment) {
    this.viewInjector = viewInjector;
    this.fragment = fragment;
  }

  /**
   * All search navigation is left to the fragment method; this listener only forwards the click.
   */
  @Override
  public void doClick(View view) {
    fragment.redictToSearchActivity();
  }
}
