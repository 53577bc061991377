/*
 * Collects the views of one line in a flow layout together with the line's running measurements.
 * Each add places the new view after the current line end plus its line margin: lineStart moves to
 * that view's start, lineEnd moves past it, and the cross size grows to the largest cross margin
 * plus cross size seen. canFit tests a measured view against maxWidth from the current line end.
 * The setters move or resize the line while keeping its spans, and weight and item count change
 * only through their add methods.
 */
package com.baidu.image.widget;

import android.view.View;

import com.baidu.image.widget.config.LayoutConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局中的一行;
 */
public class FlowLine {

    /**
     * Not touched by addView; callers accumulate it through addWeight, and itemCount likewise
     * through addItemCount.
     */
    private int weight = 0;//行内权值

    private int itemCount = 0;

    private final List<View> views = new ArrayList<View>();//行内的view集合

    private int crossSize;//当前行的高度

    /**
     * Limit along the main axis; it is compared with width or height depending on orientation.
     */
    private final int maxWidth;

    private int lineStart;//标记最后一个view开始的位置

    private int lineEnd;//标记当前行结束的位置

    private final LayoutConfiguration layoutConfig;

    private int maxCrossMargin;//行内最大的边距

    public FlowLine(int maxWidth, LayoutConfiguration layoutConfig) {
        this.maxWidth = maxWidth;
        this.layoutConfig = layoutConfig;
    }

    public void addView(View view) {
        addViewAt(views.size(), view);
    }

    /**
     * 在指定位置添加view并更新行的尺寸;
     */
    public void addViewAt(int index, View view) {
        // The cast requires every added view to carry FlowLayout.LayoutParams; any other type
        // throws ClassCastException.
        FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) view.getLayoutParams();
        views.add(index, view);
        // Positions accumulate from lineEnd whatever the insertion index is. Example: lineEnd 0,
        // margin 8, size 40 gives lineStart 8 and lineEnd 48; a next view with margin 8 and size
        // 30 gives 56 and 86.
        lineStart = lineEnd + lp.getLineMargin();
        lineEnd = lineStart + lp.getLineSize();
        // Cross size tracks the largest margin-plus-size over all views. For example, views with
        // 4+20 and 0+30 leave crossSize 30 and maxCrossMargin 4.
        crossSize = Math.max(crossSize, lp.getCrossMargin() + lp.getCrossSize());
        maxCrossMargin = Math.max(maxCrossMargin, lp.getCrossMargin());
    }

    /**
     * 判断view是否可以添加到当前的行
     */
    public boolean canFit(View view) {
        if (layoutConfig.getOrientation() == 0) {//如果是横向的
            // Orientation 0 tests measured width and any other value tests measured height; the
            // candidate's line margin is not added here.
            return view.getMeasuredWidth() + lineEnd <= maxWidth;//view的宽度加上当前行的长度小于等于最大宽度
        } else {
            return view.getMeasuredHeight() + lineEnd <= maxWidth;// view的高度+底部坐标小于等于宽度
        }
    }

    //权值
    public int getWeight() {
        return weight;
    }

    //当前行的高度
    public int getCrossSize() {
        return crossSize;
    }

    //最后一个view开始的坐标
    public int getLineStart() {
        return lineStart;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<View> getViews() {
        return views;
    }

    /**
     * Keeps crossSize minus maxCrossMargin constant. Example: crossSize 50 with maxCrossMargin 10
     * has a difference of 40, so setCrossSize(60) makes maxCrossMargin 20.
     */
    public void setCrossSize(int crossSize) {
        int sizeTopMargin = this.crossSize - this.maxCrossMargin;
        this.crossSize = crossSize;
        this.maxCrossMargin = this.crossSize - sizeTopMargin;
    }

    /**
     * Shifts the line and keeps the last view's span. Example: lineStart 30 and lineEnd 80, then
     * setLineStart(100), gives lineEnd 150.
     */
    public void setLineStart(int lineStart) {
        int lineSize = this.lineEnd - this.lineStart;
        this.lineStart = lineStart;
        this.lineEnd = this.lineStart + lineSize;
    }

    public void addWeight(int weight) {
        this.weight += weight;
    }

    public void addItemCount(int count) {
        this.itemCount += count;
    }
}
