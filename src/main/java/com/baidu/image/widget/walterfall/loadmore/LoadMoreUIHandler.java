/*
 * Three callbacks, each given the LoadMoreContainer; onLoadComplete also receives two flags,
 * noMore and hasMore, whose combination the implementer has to interpret.
 */
package com.baidu.image.widget.walterfall.loadmore;

public interface LoadMoreUIHandler {

    /**
     * 滚动到底部，需要加载下一页
     */
    void onLoadNextPage(LoadMoreContainer container);

    /**
     * 一页加载完成，noMore为true时没有更多数据
     */
    void onLoadComplete(LoadMoreContainer container, boolean noMore, boolean hasMore);

    /**
     * 没有更多数据，不再加载
     */
    void onLoadCancelled(LoadMoreContainer container);
}
