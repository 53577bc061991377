/*
 * Places its children in a grid of square cells, columns wide, with gap pixels between cells, and
 * sets its own height to fit the rows. setTotalWidth derives the cell size from the current
 * columns and gap. addView(View) adds children at that size, and onLayout calls layoutChildren on
 * every pass to place each child by its index.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class FoundGridlayout extends FrameLayout{

    private int rows;

    /**
     * 单块宽度
     */
    private int singleWidth;

    /**
     * 间隔
     */
    private int gap = 4;

    /**
     * 总宽
     */
    private int totalWidth;

    private int columns = 3;
    public FoundGridlayout(Context context) {
        super(context, null);
    }

    public FoundGridlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FoundGridlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Without a cell size from setTotalWidth or setSingleWidth, the child is dropped rather than
     * added.
     */
    public void addView(View child) {
        if (singleWidth != 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(singleWidth, singleWidth);
            addView(child, params);
        }
    }

    /**
     * 按网格排列子视图，并根据行数调整自身高度
     */
    public void layoutChildren() {
        int count = getChildCount();
        // Rows round up: 7 children in 3 columns give 3 rows.
        rows = (count % columns == 0) ? (count / columns) : (count / columns + 1);
        int cwidth = singleWidth;
        int cheight = singleWidth;
        // Assumes the parent gives RelativeLayout params, or the cast fails. With 97-pixel cells
        // and a gap of 4, 3 rows give 3*97 + 2*4 = 299.
        RelativeLayout.LayoutParams setParams  =  (RelativeLayout.LayoutParams) getLayoutParams();
        setParams.height = rows * cheight + (rows - 1) * gap;
        setLayoutParams(setParams);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int[] point = getChildPosition(i);
            // Index 5 in 3 columns is row 1, column 2, so left = (97 + 4) * 2 = 202 and top = 101.
            int cl = (cwidth + gap) * point[1]; // 内边距全为0
            int ct = (cheight + gap) * point[0]; // 内边距全为0
            int cr = cl + cwidth;
            int cb = ct + cheight;
            child.layout(cl, ct, cr, cb);
        }
    }

    /**
     * 获取item位置
     *
     * @param index
     * @return
     */
    private int[] getChildPosition(int index) {
        int[] point = new int[2];
        OUTER : for (int i = 0; i < rows; i++)
            for (int j = 0; j < columns; j++) {
                if (i * columns + j == index) {
                    point[0] = i;
                    point[1] = j;
                    break OUTER;
                }
            }

        return point;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
        // Uses the columns and gap set so far, so call setColumns and setGap first. A width of 300
        // with 3 columns and gap 4 gives (300 - 8) / 3 = 97 after integer division.
        singleWidth = (this.totalWidth - ((columns - 1) * gap)) / columns;
    }

    public void setSingleWidth(int singleWidth) {
        this.singleWidth = singleWidth;
    }

    @Override
	  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	layoutChildren();
	  }  
}
