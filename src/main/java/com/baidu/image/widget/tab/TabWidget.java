/*
 * Implements a tab strip as a LinearLayout whose tabs may be separated by generated divider
 * ImageViews, so tab i is child 2*i whenever a divider drawable is set. addView gives each tab a
 * click listener holding its tab index and makes this view its focus listener. Clicks and focus
 * changes then flow through onTabClicked, selectTab and setCurrentTab, which move the selected
 * flag and notify the OnTabSelectionListener. dispatchDraw paints an optional strip drawable at
 * the bottom edge, which updateStripPosition moves sideways, and getChildDrawingOrder draws the
 * selected tab last. The divider drawable should be set before any tab is added, because the index
 * mapping assumes a divider between every pair of tabs.
 */
package com.baidu.image.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 替代底部导航的tabWidget
 */
public class TabWidget extends LinearLayout implements View.OnFocusChangeListener {
    private Drawable dividerDrawable; // 导航条分割线
    private Drawable stripDrawable; //滑动条
    private int currentTab = 0; // 默认选中的导航
    private OnTabSelectionListener tabSelectionListener; // tabWidgetListener

    public TabWidget(Context context) {
        this(context, null);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 16842883);
    }

    public TabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Maps drawing position i to a child index so the selected tab is drawn last. Example with
        // 3 tabs, no dividers and currentTab 1: positions 0, 1, 2 map to children 0, 2, 1.
        int selected = dividerDrawable == null ? currentTab : currentTab * 2;
        if (i == childCount - 1) {
            //如果是最后一个item, 直接返回当前选中的currentTab
            i = selected;
        } else if (i >= selected) {
            //如果是当前item或是当前item后面的item
            i++;
        }
        return i;
    }

    @Override
    public void childDrawableStateChanged(View child) {
        if (getTabCount() > 0 && child == getTabView(currentTab)) {
            // 当前选择项的状态改变时直接就重绘（包括selected, pressed）
            invalidate();
        }
        super.childDrawableStateChanged(child);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the strip covers them. getBounds returns the drawable's own
        // rect, so the set calls below change its bounds in place.
        super.dispatchDraw(canvas);
        if (getTabCount() == 0 || stripDrawable == null) {
            return;
        }

        Rect bounds = stripDrawable.getBounds();
        // A strip with no width takes the selected tab's measured width. Its height is the
        // intrinsic height, or 2dp when that is not positive, and it is pinned to the bottom edge
        // on every frame.
        if (bounds.width() <= 0) { // 宽度未设置时使用当前选中tab的宽度
            View selTabView = getTabView(currentTab); //using current tab
            bounds.set(bounds.left, bounds.top, bounds.left + selTabView.getMeasuredWidth(),
                    bounds.bottom);
        }

        int height = stripDrawable.getIntrinsicHeight();
        if (height <= 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    2.0F,
                    getResources().getDisplayMetrics());
        }

        int bottom = getHeight();
        bounds.set(bounds.left, bottom - height, bounds.right, bottom);

        stripDrawable.draw(canvas);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Only tabs are toggled; divider children keep their own state.
        for (int i = 0, count = getTabCount(); i < count; i++) {
            getTabView(i).setEnabled(enabled);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus that lands on the widget itself is forwarded to the current tab; focus on a tab
        // makes it current and notifies the listener with clicked false.
        if (v == this && hasFocus && getTabCount() > 0) {
            getTabView(currentTab).requestFocus();
            return;
        }

        if (hasFocus) { // some tabs' focus
            int i = 0;
            for (int c = getTabCount(); i < c; ++i) {
                if (getTabView(i) == v) {
                    setCurrentTab(i);
                    notifyTabSelected(i, false);
                    break;
                }
            }
        }
    }

    @Override
    public void addView(View child) {
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(createTabLayoutParams());
        }
        child.setFocusable(true);
        child.setClickable(true);

        // A divider goes before every tab except the first, so the children alternate tab,
        // divider, tab.
        if (dividerDrawable != null && getTabCount() > 0) { // 如果有分割线
            ImageView divider = new ImageView(getContext());
            divider.setLayoutParams(createDividerLayoutParams());
            divider.setBackgroundDrawable(dividerDrawable);
            super.addView(divider);
        }
        super.addView(child);
        // getTabCount() - 1 is read after the tab is added, which gives the new tab's own index.
        child.setOnClickListener(new TabClickListener(getTabCount() - 1));
        child.setOnFocusChangeListener(this);
    }

    /**
     * Sets the params and then takes the single-argument path, so the tab still gets its dividers
     * and listeners without its params being replaced.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // 控制child的layOutParams
        child.setLayoutParams(params);
        addView(child);
    }

    @Override
    public void removeAllViews() {
        // 重置选中项
        currentTab = 0;
        super.removeAllViews();
    }

    /**
     * Assumes dividers sit between all tabs whenever dividerDrawable is set.
     */
    public View getTabView(int index) {
        // 如果没有分割线则index==tabIndex
        return getChildAt(dividerDrawable == null ? index : index * 2);
    }

    public int getTabCount() {
        int rawCount = getChildCount();
        // For example, 5 children with dividers give (5 + 1) / 2 = 3 tabs.
        if (dividerDrawable != null) {
            // 间隔都有分割线
            rawCount = (rawCount + 1) / 2;
        }
        return rawCount;
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Only tabs added later get dividers, but the index mapping in getTabView and getTabCount
        // changes at once.
        dividerDrawable = divider;
        requestLayout();
        invalidate();
    }

    public void setDividerDrawable(int resId) {
        dividerDrawable = getResources().getDrawable(resId);
        requestLayout();
        invalidate();
    }

    public void setStripDrawable(Drawable stripDrawable) {
        this.stripDrawable = stripDrawable;
        updateStripBounds();
        requestLayout();
        invalidate();
    }

    public Drawable getStripDrawable() {
        return stripDrawable;
    }

    public void setStripOffset(int xoff) {
        if (stripDrawable != null) {
            // Bounds are first reset to the intrinsic size at x 0, so xoff is an absolute position
            // rather than a cumulative shift.
            updateStripBounds();
            stripDrawable.getBounds().offset(xoff, 0);
            invalidate();
        }
    }

    /**
     * Centers the strip in the slot of tabIndex, with yCoeffOffset as the fraction of the way
     * toward the next slot. Example: width 400, no padding, 4 tabs, strip width 40, tab 1 and
     * offset 0.5 give a slot of 100, a slot start of 150 and a left edge of 180.
     */
    public void updateStripPosition(int tabIndex, float yCoeffOffset) {
        if (stripDrawable == null) {
            return;
        }

        int tabCount = getTabCount();
        if (tabIndex < 0 || tabIndex >= tabCount) {
            return;
        }

        float width = getMeasuredWidth();
        int sw = stripDrawable.getBounds().width();

        float itemLen = (width - getPaddingLeft() - getPaddingRight()) / tabCount;
        float itemStart = getPaddingLeft() + itemLen * (tabIndex + yCoeffOffset);
        float left = itemStart + (itemLen - sw) / 2;

        setStripOffset((int) left);
    }

    public void setStripIndex(int tabIndex) {
        updateStripPosition(tabIndex, 0);
    }

    public void setCurrentTab(int index) {
        // Out-of-range indexes are ignored; the selected flag moves from the old tab to the new
        // one.
        if (index >= 0 && index < getTabCount()) {
            getTabView(currentTab).setSelected(false);

            currentTab = index;
            getTabView(currentTab).setSelected(true);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void selectTab(int which) {
        int previous = currentTab;
        setCurrentTab(which);
        // Focus is requested only when the index changes, and the focus change can in turn notify
        // the listener again with clicked false.
        if (previous != which) {
            getTabView(which).requestFocus();
        }
    }

    public void setTabSelectionListener(OnTabSelectionListener listener) {
        tabSelectionListener = listener;
    }

    protected void onTabClicked(int tabIndex) {
        // The listener is called before the selection changes, so getCurrentTab still returns the
        // previous tab inside the callback.
        notifyTabSelected(tabIndex, true);
        selectTab(tabIndex);
    }

    protected void notifyTabSelected(int tabIndex, boolean clicked) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onTabSelected(tabIndex, clicked);
        }
    }

    private void init() {
        // Child drawing order must be enabled for getChildDrawingOrder to be consulted; the widget
        // listens to its own focus so it can pass focus to the current tab.
        setChildrenDrawingOrderEnabled(true);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        LinearLayout.LayoutParams lp = null;
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            // Zero size with weight 1 gives every tab an equal share along the orientation.
            lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(0, 0, 0, 0);
        } else if (getOrientation() == LinearLayout.VERTICAL) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            lp.setMargins(0, 0, 0, 0);
        }
        return lp;
    }

    private LinearLayout.LayoutParams createDividerLayoutParams() {
        LinearLayout.LayoutParams lp = null;
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            // The divider takes the drawable's intrinsic width or height along the orientation and
            // fills the other axis.
            lp = new LayoutParams(dividerDrawable.getIntrinsicWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
        } else if (getOrientation() == LinearLayout.VERTICAL) {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dividerDrawable.getIntrinsicHeight());
            lp.setMargins(0, 0, 0, 0);
        }
        return lp;
    }

    private void updateStripBounds() {
        if (stripDrawable != null) {
            stripDrawable.setBounds(0, 0,
                    stripDrawable.getIntrinsicWidth(), stripDrawable.getIntrinsicHeight());
        }
    }

    public static interface OnTabSelectionListener {
        void onTabSelected(int tabIndex, boolean clickEvent);
    }

    /**
     * Holds the tab index fixed at the time its tab was added.
     */
    private class TabClickListener implements View.OnClickListener {
        private final int tabIndex;

        private TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            onTabClicked(tabIndex);
        }
    }
}
