package com.baidu.image.fragment.search;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * Forwards the pull-to-refresh load-more callback to a SearchResultRecommFragment's presenter,
 * calling loadNextPage, and ignores refresh.
 */
class RecommLoadListener
  implements PullRefreshController.LoadListener
{
  final SearchResultRecommFragment fragment;

  RecommLoadListener(SearchResultRecommFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore()
  {
    // Requests the next page only when the presenter exists, is idle and reports more data.
    if ((this.fragment.presenter != null) && (!this.fragment.presenter.isLoading()) && (this.fragment.presenter.hasMore()))
      this.fragment.presenter.loadNextPage();
  }

  @Override
  public void onRefresh()
  {
  }
}
