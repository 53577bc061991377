/*
 * Stores each selected page in fragment.currentIndex and starts paging when the trailing loading
 * page comes into view.
 */
package com.baidu.image.viewimage.fragment;

import android.support.v4.view.ViewPager;

/**
 * 记下当前页; 翻到末尾的加载页时加载下一页数据, 加载完成前右侧按钮不可点.
 */
class FlowPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final PurePhotoFlowFragment fragment;

    FlowPageChangeListener(PurePhotoFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentIndex = position;
        // A position equal to getCount() is the loading page after the last item. With 20 items,
        // selecting page 20 while hasMore() is true disables rightButton and calls loadNextPage().
        if (fragment.dataSetController != null && position == fragment.dataSetController.getCount()
                && fragment.dataSetController.hasMore()) {
            fragment.rightButton.setClickable(false);
            fragment.loadNextPage();
        }
    }
}
