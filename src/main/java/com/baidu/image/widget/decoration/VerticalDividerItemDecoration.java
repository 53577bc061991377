/*
 * Adds horizontal gaps around the items of a RecyclerView and paints a drawable into each gap.
 * getItemOffsets reserves width pixels to the right of each item, plus the edges chosen by the two
 * flags, and onDraw paints the drawable in those same places over the list's padded height.
 * Instances are made through the Builder, whose four settings are copied once at build time.
 */
package com.baidu.image.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的竖直分割线，画在相邻两项之间
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int width;
    private Drawable drawable;
    private boolean includeEdge;
    private boolean showLastDivider;

    VerticalDividerItemDecoration(Builder builder) {
        width = builder.width;
        drawable = builder.drawable;
        includeEdge = builder.includeEdge;
        showLastDivider = builder.showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Items with no adapter position, such as ones being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // includeEdge时第一项左侧和最后一项右侧也留出分割线，showLastDivider时只加最后一项右侧
        int left = includeEdge && position == 0 ? width : 0;
        // Example with 5 items and both flags off: positions 0 to 3 get width on the right and
        // position 4 gets none; setting either flag gives position 4 a right gap too.
        int right = position < count - 1 || includeEdge || showLastDivider ? width : 0;
        outRect.set(left, 0, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable the gaps stay blank but are still reserved by getItemOffsets.
        if (drawable == null) {
            return;
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION
                    || (!includeEdge && !showLastDivider && position >= state.getItemCount() - 1)) {
                continue;
            }
            // The divider starts at the child's right edge plus its translation, so it follows
            // items that are animating.
            int left = child.getRight() + (int) child.getTranslationX();
            drawable.setBounds(left, top, left + width, bottom);
            drawable.draw(c);
            if (includeEdge && position == 0) {
                // The leading divider goes just left of the first item, in the gap reserved when
                // includeEdge is on.
                int right = child.getLeft() + (int) child.getTranslationX();
                drawable.setBounds(right - width, top, right, bottom);
                drawable.draw(c);
            }
        }
    }

    /**
     * Defaults are zero width, no drawable and both flags off; with zero width no space is
     * reserved.
     */
    public static class Builder {
        int width;
        Drawable drawable;
        boolean includeEdge;
        boolean showLastDivider;

        public Builder(Context context) {
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder drawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder includeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder showLastDivider(boolean showLastDivider) {
            this.showLastDivider = showLastDivider;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
