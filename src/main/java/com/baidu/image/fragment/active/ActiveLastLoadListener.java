/*
 * Forwards the pull-to-refresh load-more callback to an ActiveLastFragment's presenter and ignores
 * refresh.
 */
package com.baidu.image.fragment.active;

import com.baidu.image.widget.pulllist.PullRefreshController;

class ActiveLastLoadListener
  implements PullRefreshController.LoadListener
{
  final ActiveLastFragment fragment;

  ActiveLastLoadListener(ActiveLastFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore()
  {
    // Skips when the presenter is not built yet or a load is still running, so repeated scroll
    // callbacks cannot start overlapping loads.
    if ((this.fragment.presenter != null) && (!this.fragment.presenter.isLoading()))
      this.fragment.presenter.loadMore();
  }

  @Override
  public void onRefresh()
  {
  }
}
