/*
 * Shows or hides the fragment's return-to-top view as the list is pulled. Pulling down always
 * hides it; pulling up decides from the list's scroll position.
 */
package com.baidu.image.follow;

import com.baidu.image.widget.pulllist.PullRefreshController;

class PullStateListener implements PullRefreshController.PullListener {
    final HomeFollowListFragment fragment;
    PullStateListener(HomeFollowListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDown() {
        if (fragment.returnTopView != null && fragment.returnTopView.isShowing()) {
            fragment.returnTopView.setViewHide(true);
        }
    }

    @Override
    public void onPullUp() {
        if (fragment.returnTopView != null) {
            // Near the top means the first item is visible and the scroll offset is at most 60.
            // There the view is hidden; anywhere else it is shown. The isShowing checks avoid
            // repeating a show or hide that is already in effect.
            if (fragment.listView.getFirstVisiblePosition() == 0 &&
                    fragment.listView.getScrollCur() <= 60) {
                if (fragment.returnTopView.isShowing()) {
                    fragment.returnTopView.setViewHide(true);
                }
            } else {
                if (!fragment.returnTopView.isShowing()) {
                    fragment.returnTopView.setViewShow(true);
                }
            }
        }
    }
}
