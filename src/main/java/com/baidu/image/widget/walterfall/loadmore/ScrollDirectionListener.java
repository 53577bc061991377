/*
 * Two direction callbacks plus onDensityChanged, which receives one int.
 */
package com.baidu.image.widget.walterfall.loadmore;

public interface ScrollDirectionListener {

    void onScrollDown();

    void onScrollUp();

    /**
     * 列表已向下滚过的距离, 单位px
     */
    void onDensityChanged(int density);
}
