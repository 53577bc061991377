/*
 * List that lays out headers, every adapter item and footers as children on each layout pass, then
 * scrolls by shifting all children by the scroll offset. layoutChildren rebuilds the children from
 * scratch, reusing cached item views as convertView. It clamps scrollOffset to the new content
 * height, then shifts children into visible coordinates. Dragging, flings and
 * smoothScrollToPosition all end in scrollListBy, which updates the visible range and notifies the
 * scroll listener. computeScroll drives flings from the OverScroller frame by frame.
 */
package com.baidu.image.widget.pulllist.pla.lib.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流列表: 头部视图, 数据项, 尾部视图从上到下排列, 手指拖动和惯性滑动。
 * Children stay in position order (child i is list position i); their tops are relative to the
 * visible area, as in ListView. Subclasses place the items through layoutItems.
 */
public abstract class PlaAbsListView extends PlaAdapterView<ListAdapter> {

    /**
     * Headers and footers are laid out in the order they were added; only the view is kept, and
     * the data and isSelectable arguments are unused.
     */
    private final ArrayList<View> headerViews = new ArrayList<View>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    private ListAdapter adapter;
    /**
     * Built in setAdapter from the header list, footer list and adapter; getAdapter returns it,
     * and it supplies item ids for clicks and the total for scroll callbacks.
     */
    private PlaBaseAdapter wrapperAdapter;
    /** Item views kept by item index, handed back to the adapter as convertView. */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    /**
     * The view type each cached view was made for; a cached view is handed back as convertView
     * only when the adapter reports the same type for that index.
     */
    private final SparseIntArray itemViewTypes = new SparseIntArray();
    /**
     * Any data change refreshes the empty state and requests a layout, which rebuilds every child;
     * an invalidation is handled the same way.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateEmptyStatus(adapter == null || adapter.isEmpty());
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private OnScrollListener onScrollListener;
    /**
     * Starts idle and changes only through setScrollState, so the listener hears each change of
     * state once.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /** Pixels scrolled from the top of the content. */
    private int scrollOffset;
    /**
     * Height of everything laid out, including top and bottom padding; set by layoutChildren and
     * used for the scroll limit.
     */
    private int contentHeight;
    /**
     * These are child indexes, which equal list positions; lastPosition stays -1 until a layout
     * finds a visible child.
     */
    private int firstPosition;
    private int lastPosition = -1;

    /**
     * Its Y values are scrollOffset values, not pixel deltas; computeScroll turns them into
     * deltas.
     */
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * downY is where the touch began, for the slop test; lastY is the last position applied, for
     * step-by-step drag deltas.
     */
    private float downY;
    private float lastY;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so a drag detected in either one continues
     * in the other.
     */
    private boolean dragging;

    public PlaAbsListView(Context context) {
        super(context);
        init(context);
    }

    public PlaAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The slop and fling speeds come from the system configuration, scaled for the screen density.
     */
    private void init(Context context) {
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headerViews.add(v);
        requestLayout();
    }

    public boolean removeHeaderView(View v) {
        boolean removed = headerViews.remove(v);
        requestLayout();
        return removed;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        footerViews.add(v);
        requestLayout();
    }

    public boolean removeFooterView(View v) {
        boolean removed = footerViews.remove(v);
        requestLayout();
        return removed;
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /**
     * Returns the adapter with the header and footer positions, the one whose positions the click
     * listener receives.
     */
    @Override
    public ListAdapter getAdapter() {
        return wrapperAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer trigger layouts here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // Cached views came from the old adapter, so the cache is emptied, and the new list starts
        // at the top.
        itemViews.clear();
        itemViewTypes.clear();
        scrollOffset = 0;
        wrapperAdapter = new PlaBaseAdapter(headerViews, footerViews, adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        updateEmptyStatus(adapter == null || adapter.isEmpty());
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
        // Called immediately so a new listener learns the current visible range without waiting
        // for a scroll.
        invokeOnScroll();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return lastPosition;
    }

    /**
     * Scrolls so that the given list position is at the top, as far as the content allows.
     */
    public void setSelection(int position) {
        // Child tops are relative to the visible area, so scrolling by a child's top brings it to
        // the top; a top of 450 scrolls by 450, clamped by scrollListBy.
        if (position >= 0 && position < getChildCount()) {
            scrollListBy(getChildAt(position).getTop());
        }
    }

    public void smoothScrollToPosition(int position) {
        if (position >= 0 && position < getChildCount()) {
            scroller.forceFinished(true);
            // Starts from the current offset with the child's top as the distance; computeScroll
            // then moves the list each frame.
            scroller.startScroll(0, scrollOffset, 0, getChildAt(position).getTop());
            setScrollState(OnScrollListener.SCROLL_STATE_FLING);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent allows; children are measured during layout, not here.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    protected void layoutChildren() {
        // Every pass removes all children and re-adds them in position order: headers, items,
        // footers.
        removeAllViewsInLayout();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (View header : headerViews) {
            top += addChild(header, getPaddingLeft(), top, width);
        }
        List<View> items = new ArrayList<View>();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            // An index with no cached view yields Integer.MIN_VALUE, which an adapter's view types
            // do not normally equal, so such an index gets no convertView.
            View convertView = itemViewTypes.get(i, Integer.MIN_VALUE) == type ? itemViews.get(i) : null;
            View view = adapter.getView(i, convertView, this);
            itemViews.put(i, view);
            itemViewTypes.put(i, type);
            items.add(view);
        }
        // Drops cached views for indexes at or beyond the new count; it walks backwards because
        // removeAt shifts the later entries.
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            if (itemViews.keyAt(i) >= count) {
                itemViewTypes.delete(itemViews.keyAt(i));
                itemViews.removeAt(i);
            }
        }
        // Subclasses decide where items go and return the bottom of the lowest one.
        top = layoutItems(items, top, width);
        for (View footer : footerViews) {
            top += addChild(footer, getPaddingLeft(), top, width);
        }
        contentHeight = top + getPaddingBottom();

        // Children were placed in content coordinates, so they are shifted up by the clamped
        // offset; if the content shrank, an offset of 900 with 1500 of content in an 800-high view
        // falls to 700.
        int offset = Math.max(0, Math.min(scrollOffset, getMaxScrollOffset()));
        scrollOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(-offset);
        }
        // The visible range and listener are refreshed after every layout, even if nothing
        // scrolled.
        updateVisibleRange();
        invokeOnScroll();
    }

    /**
     * Places the item views below the headers, from the given top, and returns the bottom of the
     * lowest one. One column here.
     */
    protected int layoutItems(List<View> items, int top, int width) {
        for (View item : items) {
            top += addChild(item, getPaddingLeft(), top, width);
        }
        return top;
    }

    /**
     * Adds, measures at the given width and places one child in content coordinates.
     *
     * @return the child's height, 0 for a gone child
     */
    protected int addChild(View child, int left, int top, int width) {
        // Children with no layout params get MATCH_PARENT by WRAP_CONTENT.
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        // addViewInLayout adds the child without requesting another layout, which layoutChildren
        // relies on since it runs during layout.
        addViewInLayout(child, -1, lp, true);
        if (child.getVisibility() == View.GONE) {
            // A gone child gets zero-height bounds at the current top, so it still holds its place
            // in child order.
            child.layout(left, top, left + width, top);
            return 0;
        }
        // A fixed pixel height is used exactly; MATCH_PARENT and WRAP_CONTENT are negative, so the
        // child is measured unconstrained and takes its natural height.
        int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = child.getMeasuredHeight();
        child.layout(left, top, left + width, top + height);
        return height;
    }

    private int getMaxScrollOffset() {
        // Content shorter than the view gives 0, so such a list does not scroll.
        return Math.max(0, contentHeight - getHeight());
    }

    /**
     * Moves the content by dy pixels (positive shows what lies below), within the content.
     *
     * @return whether it moved
     */
    protected boolean scrollListBy(int dy) {
        // Clamped to 0 and the limit: with offset 650, limit 700 and dy 100, the new offset is 700
        // and the children move by 50.
        int offset = Math.max(0, Math.min(scrollOffset + dy, getMaxScrollOffset()));
        int delta = offset - scrollOffset;
        if (delta == 0) {
            // Returns false at either end, where nothing moves and no listener is called.
            return false;
        }
        scrollOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // The children are moved instead of the view's scroll position, so their tops stay
            // relative to the visible area.
            getChildAt(i).offsetTopAndBottom(-delta);
        }
        invalidate();
        updateVisibleRange();
        invokeOnScroll();
        return true;
    }

    private void updateVisibleRange() {
        int first = -1;
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // As in a ListView, a child ending at the top edge (a collapsed header at the top) still counts.
            if (child.getBottom() >= 0 && child.getTop() < getHeight()) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        // With nothing visible, first falls back to 0 and last stays -1, so invokeOnScroll reports
        // 0 visible items.
        firstPosition = Math.max(first, 0);
        lastPosition = last;
    }

    private void invokeOnScroll() {
        if (onScrollListener != null) {
            // The total is 0 before any adapter is set.
            int total = wrapperAdapter == null ? 0 : wrapperAdapter.getCount();
            onScrollListener.onScroll(this, firstPosition, lastPosition - firstPosition + 1, total);
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * Takes the gesture from the children once the finger moves past the touch slop, or at once
     * when a touch lands during a fling; while this returns true, later events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = ev.getY();
            // A touch during a fling stops it and belongs to the list.
            dragging = !scroller.isFinished();
            scroller.forceFinished(true);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                dragging = true;
                // lastY is reset when the slop is crossed so the first drag step does not jump by
                // the slop distance.
                lastY = ev.getY();
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Created on the first event of a gesture and recycled in endTouch.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = lastY = y;
            scroller.forceFinished(true);
            // Returning true for the down event keeps the rest of the gesture coming here even if
            // no child took it.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(y - downY) > touchSlop) {
                dragging = true;
                lastY = y;
                setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }
            if (dragging) {
                // Moving the finger up makes y smaller and dy positive: lastY 500 and y 470 scroll
                // by 30, showing what lies below.
                scrollListBy((int) (lastY - y));
                lastY = y;
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                // 1000 gives pixels per second, capped at maxFlingVelocity; an upward swipe has
                // negative velocity, so it is negated to increase the offset, and the fling is
                // bounded by 0 and the scroll limit.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, getMaxScrollOffset());
                    setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
            } else {
                // A touch that never passed the slop counts as a tap.
                performClickAt(ev.getX(), y);
            }
            endTouch();
            return true;
        case MotionEvent.ACTION_CANCEL:
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            endTouch();
            return true;
        default:
            return true;
        }
    }

    /**
     * Clears the drag flag and recycles the tracker at the end of each gesture.
     */
    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * A tap on an item reaches the item click listener; headers and footers take no item clicks.
     */
    private void performClickAt(float x, float y) {
        int itemCount = adapter == null ? 0 : adapter.getCount();
        // Items occupy child indexes from the header count up to header count plus item count
        // minus 1; the child count also bounds the loop, so a tap before the next layout does not
        // read missing children.
        for (int i = headerViews.size(); i < headerViews.size() + itemCount && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // The child index is passed as the position, numbered like wrapperAdapter, so
                // header positions count too.
                performItemClick(child, i, wrapperAdapter.getItemId(i));
                return;
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller gives an absolute offset, so the difference from scrollOffset is the
            // step to move.
            scrollListBy(scroller.getCurrY() - scrollOffset);
            // Keeps posting frames until the scroller finishes, then reports idle.
            if (scroller.isFinished()) {
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    public interface OnScrollListener {
        /**
         * The state values match those of AbsListView.OnScrollListener.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PlaAbsListView view, int scrollState);

        void onScroll(PlaAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
