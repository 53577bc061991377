/*
 * Lays out children left to right in rows and starts a new row when the current one cannot take
 * the next child. onMeasure builds the list of rows, writes each child's offset and sizes into its
 * LayoutParams, and derives the content size from them. onLayout reuses those rows and stored
 * values, so it depends on the measure pass that came before it. Rows are stacked top to bottom,
 * and each is as tall as its cross size.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.widget.config.LayoutConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子view横向依次排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    /**
     * Shared by every row built while measuring.
     */
    private final LayoutConfiguration config = new LayoutConfiguration();
    /**
     * Rows from the last measure pass, which onLayout reads again.
     */
    private final List<FlowLine> lines = new ArrayList<FlowLine>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width the row limit becomes Integer.MAX_VALUE instead of the offered
        // width less the horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // Rows are rebuilt on every measure, and one row is always added first, so lines is never
        // empty even when no child is visible.
        lines.clear();
        FlowLine line = new FlowLine(maxWidth, config);
        lines.add(line);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and join no row, so onLayout never positions them.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The line size is the measured width plus the right margin and the cross size is the
            // measured height plus the bottom margin; left and top margins are kept separately.
            lp.lineMargin = lp.leftMargin;
            lp.lineSize = child.getMeasuredWidth() + lp.rightMargin;
            lp.crossMargin = lp.topMargin;
            lp.crossSize = child.getMeasuredHeight() + lp.bottomMargin;
            // A child starts a new row only when the current row already holds a view, so a first
            // child is always added, even one wider than maxWidth.
            if (!line.getViews().isEmpty() && !line.canFit(child)) {
                line = new FlowLine(maxWidth, config);
                lines.add(line);
            }
            line.addView(child);
            // x is the child's horizontal offset from the left padding, read from the row after
            // the child has joined it.
            lp.x = line.getLineStart();
        }

        int contentWidth = 0;
        int contentHeight = 0;
        for (FlowLine l : lines) {
            if (l.getViews().isEmpty()) {
                continue;
            }
            // A row's width is taken from its last view as x plus lineSize, so x 120 and lineSize
            // 60 give 180; the widest row sets contentWidth.
            View last = l.getViews().get(l.getViews().size() - 1);
            LayoutParams lp = (LayoutParams) last.getLayoutParams();
            contentWidth = Math.max(contentWidth, lp.x + lp.lineSize);
            // Row heights are summed because onLayout stacks rows with no gap between them.
            contentHeight += l.getCrossSize();
        }
        // resolveSize fits content plus padding to the parent's measure spec.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (FlowLine line : lines) {
            for (View child : line.getViews()) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childTop = top + lp.crossMargin;
                // 居中的子view在行内竖直居中
                if ((lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                    // Example: a row cross size of 50, a top margin of 4 and a cross size of 30
                    // give an extra (50 - 4 - 30) / 2 = 8 pixels.
                    childTop += (line.getCrossSize() - lp.crossMargin - lp.crossSize) / 2;
                }
                // Children are placed at their measured size; right and bottom margins only count
                // toward row spacing.
                int childLeft = getPaddingLeft() + lp.x;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            }
            top += line.getCrossSize();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams carry the fields that the measure pass writes; any other
        // kind is converted through generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Margin layout params with an optional gravity, plus offset and size fields that onMeasure
     * writes and onLayout reads back.
     */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Only the vertical part is read, and only CENTER_VERTICAL changes placement.
         */
        public int gravity = Gravity.NO_GRAVITY;
        int x;
        int lineMargin;
        int lineSize;
        int crossMargin;
        int crossSize;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getLineMargin() {
            return lineMargin;
        }

        public int getLineSize() {
            return lineSize;
        }

        public int getCrossMargin() {
            return crossMargin;
        }

        public int getCrossSize() {
            return crossSize;
        }
    }
}
