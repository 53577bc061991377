/*
 * Forwards the pull-to-refresh load-more callback to a PersonalPublishFragment's presenter and
 * ignores refresh.
 */
package com.baidu.image.fragment.personal;

import com.baidu.image.widget.pulllist.PullRefreshController;

class PublishLoadListener
  implements PullRefreshController.LoadListener
{
  final PersonalPublishFragment fragment;

  PublishLoadListener(PersonalPublishFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore()
  {
    // Loads more only if the presenter exists, is not already loading and still has pages.
    if ((this.fragment.presenter != null) && (!this.fragment.presenter.isLoading()) && (this.fragment.presenter.hasMore()))
      this.fragment.presenter.loadMore();
  }

  @Override
  public void onRefresh()
  {
  }
}
