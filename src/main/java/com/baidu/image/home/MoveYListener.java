/*
 * Keeps the fragment and reads its mReturnTopView on every pull, checking it for null each time.
 */
package com.baidu.image.home;

import com.baidu.image.widget.pulllist.PullRefreshController;

/**
 * 首页列表上下拉动时显示或隐藏返回顶部按钮
 */
class MoveYListener implements PullRefreshController.PullListener {

    final HomeBaseFragment fragment;

    MoveYListener(HomeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUp() {
        // Showing also requires shouldShow to agree, while hiding on pull down has no such
        // condition.
        if (fragment.mReturnTopView != null && fragment.mReturnTopView.shouldShow()) {
            fragment.mReturnTopView.setViewShow(true);
        }
    }

    @Override
    public void onPullDown() {
        if (fragment.mReturnTopView != null) {
            fragment.mReturnTopView.setViewHide(true);
        }
    }
}
