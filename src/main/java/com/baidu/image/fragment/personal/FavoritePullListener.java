package com.baidu.image.fragment.personal;

import com.baidu.image.widget.pulllist.PullListController;

class FavoritePullListener implements PullListController.LoadMoreListener {
  final PersonalFavoriteFragment fragment;

  FavoritePullListener(PersonalFavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onScrollToTop() {
  }

  /**
   * Asks for a page only with a presenter, no load running and hasMore true; otherwise the scroll
   * is dropped.
   */
  @Override public void onLoadMore() {
    if (fragment.presenter != null && !fragment.presenter.isLoading()) {
      if (fragment.presenter.hasMore()) {
        fragment.presenter.loadMore();
      }
    }
  }
}
