package com.baidu.image.widget.walterfall.loadmore;

public interface LoadMoreScrollListener {

    /**
     * 向下浏览
     */
    void onLoadMoreHidden();

    /**
     * 向上浏览
     */
    void onLoadMoreShown();
}
