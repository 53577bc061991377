package com.baidu.image.fragment.search;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * Load listener for SearchResultRankFragment whose load-more and refresh callbacks both do
 * nothing, so pulling the rank grid starts no load here.
 */
class RankRefreshListener
  implements PullRefreshController.LoadListener
{
  final SearchResultRankFragment fragment;

  RankRefreshListener(SearchResultRankFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore()
  {
  }

  @Override
  public void onRefresh()
  {
  }
}
