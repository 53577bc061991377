/*
 * Attaches SearchResultSpecialFragment's tab adapter to its view pager once the runnable executes.
 * It reads the pager and adapter fields directly from the fragment.
 */
package com.baidu.image.fragment;

class InitAdapterRunnable implements Runnable {
  final com.baidu.image.fragment.SearchResultSpecialFragment fragment;

  InitAdapterRunnable(com.baidu.image.fragment.SearchResultSpecialFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Does nothing if the fragment is no longer added, so the views are never touched after the
    // fragment is detached.
    if (fragment.isAdded()) {
      // The tabs are given to the pager first, then the header height is taken as the adapter's
      // top offset, and only then is the adapter set.
      fragment.viewPager.setTabViews(fragment.tabAdapter.getTabs());
      fragment.tabAdapter.setTopOffset(fragment.viewPager.getHeaderHight());
      fragment.viewPager.setAdapter(fragment.tabAdapter);
    }
  }
}
