/*
 * Three callbacks: two no-argument pause and resume hooks, and onScroll, which receives an int
 * scrollY.
 */
package com.baidu.image.widget.walterfall.loadmore;

public interface ScrollPositionListener {

    /**
     * 向下浏览
     */
    void onLoadMoreResume();

    /**
     * 向上浏览
     */
    void onLoadMorePause();

    /**
     * 列表已向下滚过的距离, 单位px
     */
    void onScroll(int scrollY);
}
