/*
 * Forwards both scroll callbacks unchanged to the fragment's scrollListener. That field is read on
 * each call, so whatever it holds at the time gets the event.
 */
package com.baidu.image.viewimage.fragment;

import android.widget.AbsListView;

/**
 * 图片列表滚动（图片加载随滚动暂停之外）：交给列表滚动的处理.
 */
class ImageListScrollListener implements AbsListView.OnScrollListener {
    private final BaseFragment fragment;

    ImageListScrollListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
