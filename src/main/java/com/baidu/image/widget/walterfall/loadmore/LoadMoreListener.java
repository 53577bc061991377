/*
 * Callback contract of four methods; three receive the LoadMoreView, and onLoadStateChanged also
 * gets the reachedEnd and hasMore flags from its caller.
 */
package com.baidu.image.widget.walterfall.loadmore;

public interface LoadMoreListener {

    void onLoadMore(LoadMoreView loadMoreView);

    /**
     * 一页加载完成
     */
    void onRefreshed(LoadMoreView loadMoreView);

    void onLoadStateChanged(LoadMoreView loadMoreView, boolean reachedEnd, boolean hasMore);

    /**
     * 列表回到了顶部
     */
    void onReset();
}
