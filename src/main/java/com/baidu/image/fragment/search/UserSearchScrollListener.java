/*
 * Requests more user search results when the list comes to rest after its last item became
 * visible, via the search presenter of the fragment's activity.
 */
package com.baidu.image.fragment.search;

import android.widget.AbsListView;

class UserSearchScrollListener implements AbsListView.OnScrollListener {

    final UserSearchFragment fragment;

    // set once the list end is visible; the next load runs when scrolling stops
    boolean pendingLoad;

    UserSearchScrollListener(UserSearchFragment userSearchFragment){
        fragment = userSearchFragment;
        pendingLoad = false;

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (pendingLoad && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.activity.getSearchPresenter().loadMore();
            pendingLoad = false;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // For example, first visible index 20 plus 10 visible rows in a 30-item list gives 30 >=
        // 30, so the flag is set; an empty list never sets it.
        if (i + i1 >= i2 && i2 > 0) {
            pendingLoad = true;
        }
    }
}
