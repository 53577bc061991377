/*
 * GridViewWithHeaderAndFooter with a setColumnCount pass-through to setNumColumns, and a reset
 * that selects position 0 and then requests a layout.
 */
package com.baidu.image.widget.walterfall;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 瀑布流列表，列数由setColumnCount决定
 */
public class StaggeredGridView extends GridViewWithHeaderAndFooter {

    public StaggeredGridView(Context context) {
        super(context);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColumnCount(int columnCount) {
        setNumColumns(columnCount);
    }

    /**
     * 数据清空后重新从第一项开始排列
     */
    public void reset() {
        resetToTop();
        requestLayout();
    }

    public void resetToTop() {
        // Targets position 0, which is the first header row when headers exist.
        setSelection(0);
    }
}
