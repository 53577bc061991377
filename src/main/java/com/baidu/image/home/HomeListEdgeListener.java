/*
 * Reacts to pull gestures on the home list by hiding or showing the fragment's return-to-top view.
 * Pulling down hides it, and pulling up shows it unless the list sits within the first 60 of
 * scroll at the top.
 */
package com.baidu.image.home;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * 列表拉升和回弹接口
 */
class HomeListEdgeListener implements PullRefreshController.PullListener {

    final HomeBaseFragment fragment;
    
    HomeListEdgeListener(HomeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown() {
        // 头部可以隐藏
        if (fragment.mReturnTopView != null) {
            if (fragment.mReturnTopView.shouldShow()) {
                fragment.mReturnTopView.setViewHide(true);
            }
        }
    }

    @Override
    public void onPullUp() {
        if (fragment.mReturnTopView != null) {
            // Near the header the view is hidden rather than shown, matching the threshold used
            // when scrolling stops.
            if (fragment.mGridView.getFirstVisiblePosition() == 0
                    && fragment.mGridView.getScrollCur() <= 60) {// 滑动到header回弹
                if (fragment.mReturnTopView.shouldShow()) {
                    fragment.mReturnTopView.setViewHide(true);
                }
            } else if (!fragment.mReturnTopView.shouldShow()) {
                // 头部出现
                fragment.mReturnTopView.setViewShow(true);
            }
        }
    }

}
