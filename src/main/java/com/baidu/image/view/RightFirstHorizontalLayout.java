/*
 * Lays its visible children out in one row, left to right, with each one centred vertically. When
 * their measured widths plus horizontal margins add up to more than the exact width it was given,
 * it shrinks only the first child by the overflow. onMeasure settles every child's size. onLayout
 * then places the children using only those measured sizes and their margin params, which
 * generateLayoutParams supplies for children inflated from XML.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.common.log.LogUtils;

/**
 * <p>
 * 水平排列的Layout, 宽度不足时压缩第一个子View
 * </p>
 */
public class RightFirstHorizontalLayout extends ViewGroup {

    private static String TAG = "RightFirstHorizontalLayout";

    public RightFirstHorizontalLayout(Context context) {
        super(context);
    }

    public RightFirstHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightFirstHorizontalLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Without an exact width there is no fixed budget to fit into, so the size from the
        // default ViewGroup measuring is kept and no children are measured here.
        if (widthMode != MeasureSpec.EXACTLY) {
            LogUtils.d(TAG, "RightFirstLayout need EXACTLY widthMode");
            return;
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();

        int totalWidth = 0, viewHeight = 0;

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);

            if (child.getVisibility() == View.GONE)
                continue;

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin;
            childWidth += params.rightMargin;
            totalWidth += childWidth;
            int childHeight = child.getMeasuredHeight();
            viewHeight = Math.max(viewHeight, childHeight);
        }

        // 宽度不足时, 缩小第一个子View的宽度
        int leftWidth = widthSize - totalWidth;
        // Example: a width of 300 with children totalling 360 gives -60, so a first child measured
        // at 200 is measured again at exactly 140, because an exact parent width and a
        // non-negative size give an EXACTLY spec; its height is pinned to what it already
        // measured.
        if (leftWidth < 0) {
            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth() + leftWidth;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0,
                    childWidth);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, childHeightSpec);
        }
        // The height is that of the tallest visible child, with no vertical margins or padding
        // added.
        setMeasuredDimension(widthSize, viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0)
            return;

        int viewHeight = getMeasuredHeight();

        int childLeft = 0, childTop = 0, childRight = 0, childBottom = 0;

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE)
                continue;

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            final int heightMargin = (viewHeight - childHeight) / 2;

            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            // Children start at x 0 plus their left margin, with no padding added, and each later
            // child begins after the previous child's right margin; the top offset centres the
            // child, so a 30 px child in a 40 px row starts 5 px down.
            childLeft += lp.leftMargin;
            childRight = childLeft + childWidth;
            childTop = heightMargin;
            childBottom = childHeight + heightMargin;
            child.layout(childLeft, childTop, childRight, childBottom);

            childLeft = childRight + lp.rightMargin;
        }
    }

    /**
     * Inflated children get MarginLayoutParams, which the casts in both measuring and layout
     * depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

}
