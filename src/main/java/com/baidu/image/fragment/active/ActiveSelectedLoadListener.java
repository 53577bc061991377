/*
 * Forwards the pull-to-refresh load-more callback to an ActiveSelectedFragment's presenter and
 * ignores refresh.
 */
package com.baidu.image.fragment.active;

import com.baidu.image.widget.pulllist.PullRefreshController;

class ActiveSelectedLoadListener
  implements PullRefreshController.LoadListener
{
  final ActiveSelectedFragment fragment;

  ActiveSelectedLoadListener(ActiveSelectedFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore()
  {
    // All three checks must pass: the presenter exists, is idle and has more pages, so scrolling
    // past the last page sends no further request.
    if ((this.fragment.presenter != null) && (!this.fragment.presenter.isLoading()) && (this.fragment.presenter.hasMore()))
      this.fragment.presenter.loadMore();
  }

  @Override
  public void onRefresh()
  {
  }
}
