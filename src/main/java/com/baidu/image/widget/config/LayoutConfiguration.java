/*
 * Holds one orientation value that starts at 0 and has no setter, so getOrientation always returns
 * 0.
 */
package com.baidu.image.widget.config;

/**
 * 流式布局的配置，orientation为0时横向排列
 */
public class LayoutConfiguration {

    private int orientation = 0;

    public int getOrientation() {
        return orientation;
    }
}
