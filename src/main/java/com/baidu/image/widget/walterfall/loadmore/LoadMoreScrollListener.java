/*
 * Three callbacks with no return value; only updateTagOffset takes an argument, a single int
 * offset.
 */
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

    /**
     * 列表已向下滚过的距离, 单位px
     */
    void updateTagOffset(int x);
}
