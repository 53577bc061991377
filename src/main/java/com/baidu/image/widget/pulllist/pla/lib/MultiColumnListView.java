/*
 * Waterfall list that overrides layoutItems to place items in columnCount equal columns. Each item
 * goes under whichever column currently ends highest, and the result is the bottom of the tallest
 * column, so footers start below every column.
 */
package com.baidu.image.widget.pulllist.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAbsListView;

import java.util.List;

/**
 * 多列瀑布流: 每一项放到当前最短的一列下面。
 */
public class MultiColumnListView extends PlaAbsListView {

    private int columnCount = 2;

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Columns share the width equally; on a tie the leftmost shortest column takes the item.
     */
    @Override
    protected int layoutItems(List<View> items, int top, int width) {
        // Integer division: a width of 1001 with 2 columns gives 500 each and leaves 1 pixel
        // unused on the right.
        int columnWidth = width / columnCount;
        int[] bottoms = new int[columnCount];
        for (int i = 0; i < columnCount; i++) {
            bottoms[i] = top;
        }
        for (View item : items) {
            int column = 0;
            for (int i = 1; i < columnCount; i++) {
                // Strict less-than keeps ties on the left: with heights 300, 200 and 150, item 0
                // goes left (tie), item 1 right, item 2 right again (200 < 300), ending the
                // columns at 300 and 350.
                if (bottoms[i] < bottoms[column]) {
                    column = i;
                }
            }
            bottoms[column] += addChild(item, getPaddingLeft() + column * columnWidth, bottoms[column], columnWidth);
        }
        // With no items the result is top itself.
        int bottom = top;
        for (int b : bottoms) {
            bottom = Math.max(bottom, b);
        }
        return bottom;
    }
}
