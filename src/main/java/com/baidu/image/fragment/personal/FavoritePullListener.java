/*
 * Loads the next page of favourites on load-more. Pull-to-refresh does nothing.
 */
package com.baidu.image.fragment.personal;

import com.baidu.image.widget.pulllist.PullRefreshController;

class FavoritePullListener implements PullRefreshController.LoadListener {
  final PersonalFavoriteFragment fragment;

  FavoritePullListener(PersonalFavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRefresh() {
  }

  @Override public void onLoadMore() {
    // Requests a page only when a presenter exists, no load is running and hasMore is true, so
    // overlapping load-more events do not load the same page twice.
    if (fragment.presenter != null && !fragment.presenter.isLoading()) {
      if (fragment.presenter.hasMore()) {
        fragment.presenter.loadMore();
      }
    }
  }
}
