/*
 * Loads the next page of published items on load-more. Refresh does nothing.
 */
package com.baidu.image.fragment.personal;

import com.baidu.image.widget.pulllist.PullRefreshController;

class PublishPullListener implements PullRefreshController.LoadListener {
  final PersonalPublishFragment fragment;

  PublishPullListener(PersonalPublishFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onRefresh() {
  }

  @Override public void onLoadMore() {
    // Asks for another page only when a presenter exists, no load is in flight and more pages
    // remain.
    if (fragment.presenter != null && !fragment.presenter.isLoading()) {
      if (fragment.presenter.hasMore()) {
        fragment.presenter.loadMore();
      }
    }
  }
}
