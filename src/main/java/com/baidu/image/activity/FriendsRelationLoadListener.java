/*
 * Pages the friends relation list. Pull-to-refresh does nothing here, and load-more asks the data
 * loader for the next page.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.pulllist.PullRefreshController;

class FriendsRelationLoadListener implements PullRefreshController.LoadListener {

  final FriendsRelationActivity activity;

  FriendsRelationLoadListener(FriendsRelationActivity friendsrelationactivity) {

    activity = friendsrelationactivity;
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onLoadMore() {

    if (activity.dataLoader.isLoading()) {
      return;
    }
    // Read as (type 1 and hasMore) or type 2. Type 1 with hasMore false stops, and type 2 loads
    // whenever no page is in flight.
    if (activity.relationType == 1 && activity.hasMore || activity.relationType == 2) {
      activity.dataLoader.loadNextPage();
    }
  }
}
