package com.baidu.image.detail;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.baidu.image.operation.BrowseAdShowOperation;

class DetailScrollListener implements AbsListView.OnScrollListener {

    final ImageDetailHeader fragment;

    DetailScrollListener(ImageDetailHeader fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totlalItemCount) {
        String postBack = fragment.commentAdapter == null ? null : fragment.commentAdapter.getAdPostBack();
        // Reports the ad impression once, as soon as the row after the ad becomes visible. For
        // example, with 1 header and ad index 3, it fires when first plus visible exceeds 4.
        // adClosed then blocks repeats.
        if (fragment.adVisible && !TextUtils.isEmpty(postBack) && !fragment.adClosed && fragment.commentAdapter != null
                && firstVisibleItem + visibleItemCount > (fragment.commentAdapter.getAdIndex() + fragment.listView
                        .getHeaderViewsCount())) {
            new BrowseAdShowOperation(postBack, fragment.commentAdapter.getAdIndex()).execute();
            fragment.adClosed = true;
        }
    }

}
