/*
 * Wraps a ListAdapter for GridViewWithHeaderAndFooter, mapping grid cell positions onto header
 * rows, wrapped items, padding cells and footer rows, all sized in multiples of the grid's current
 * column count. Each position is first offset by the header cells. Inside the wrapped range it
 * goes to the wrapped adapter; otherwise fixedView finds the row's header or footer. A row's first
 * cell shows that view inside a FullWidthLayout, and the row's other cells, like padding cells,
 * are invisible BlankCells. Changes in the wrapped adapter reach this adapter's observers through
 * one inner observer.
 */
package com.baidu.image.widget.walterfall;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 把头部、数据和底部排成网格：每个头部或底部占一行，第一格放它本身并撑满整行，其余格子留空。
 * 数据不满一行时用空格补齐，底部从新的一行开始。
 */
class HeaderFooterGridAdapter extends BaseAdapter implements WrapperListAdapter {
    /**
     * Read on every call for its column count and its header and footer lists, so cell counts
     * follow the grid's current values.
     */
    final GridViewWithHeaderAndFooter grid;
    private final ListAdapter adapter;
    /**
     * Number of outside observers; the wrapped adapter carries the inner observer only while this
     * count is above zero.
     */
    private int observerCount;
    /**
     * Turns each change or invalidation of the wrapped adapter into the same notification to this
     * adapter's observers.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    HeaderFooterGridAdapter(GridViewWithHeaderAndFooter grid, ListAdapter adapter) {
        this.grid = grid;
        this.adapter = adapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
        // Post-increment: the first registration, going from 0 to 1, attaches the inner observer,
        // and later ones only add to the count.
        if (observerCount++ == 0) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
        // Pre-decrement: removing the last outside observer, going from 1 to 0, detaches the inner
        // one.
        if (--observerCount == 0) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    private int columns() {
        // A count below 1 is treated as one column, which avoids zero or negative cell counts and
        // division by zero in fixedView.
        return Math.max(1, grid.getNumColumns());
    }

    /**
     * Each header fills a whole row, so 2 headers in 3 columns take 6 cells.
     */
    private int headerCells() {
        return grid.headerViews.size() * columns();
    }

    /**
     * 数据占的格子数，有底部时补齐到整行
     */
    private int dataCells() {
        int count = adapter.getCount();
        // Example with footers and 3 columns: 7 items leave 7 % 3 = 1, so 2 blank cells are added
        // and the result is 9. Without footers it stays 7.
        if (!grid.footerViews.isEmpty() && count % columns() != 0) {
            count += columns() - count % columns();
        }
        return count;
    }

    @Override
    public int getCount() {
        // Example: 1 header, 7 items, 1 footer and 3 columns give 3 + 9 + 3 = 15 cells.
        return headerCells() + dataCells() + grid.footerViews.size() * columns();
    }

    @Override
    public Object getItem(int position) {
        int index = position - headerCells();
        // Header, padding and footer cells have no item; the range is bounded by the wrapped
        // count, not by dataCells.
        return index >= 0 && index < adapter.getCount() ? adapter.getItem(index) : null;
    }

    @Override
    public long getItemId(int position) {
        int index = position - headerCells();
        return index >= 0 && index < adapter.getCount() ? adapter.getItemId(index) : -1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Header, footer and blank cells are disabled through isEnabled, so not all items are
        // enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int index = position - headerCells();
        // Only wrapped items can be enabled, and then only as the wrapped adapter says.
        return index >= 0 && index < adapter.getCount() && adapter.isEnabled(index);
    }

    @Override
    public int getViewTypeCount() {
        // One extra type for BlankCell, numbered right after the wrapped adapter's types 0 to n-1.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headerCells();
        if (index >= 0 && index < adapter.getCount()) {
            return adapter.getItemViewType(index);
        }
        // 头部、底部本身不回收，空格子共用最后一种类型
        View fixed = fixedView(position);
        // Only the row's first cell holds the header or footer and gets the header-or-footer type,
        // which the grid does not recycle. With 3 columns and one header, position 0 gets that
        // type, while positions 1 and 2 get the blank type, as padding cells do.
        if (fixed != null && position % columns() == 0) {
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }
        return adapter.getViewTypeCount();
    }

    /**
     * 该格子所在行的头部或底部，数据格子返回null
     */
    private View fixedView(int position) {
        // The header row is position / columns; for example, position 4 in 3 columns is header 1.
        if (position < headerCells()) {
            return grid.headerViews.get(position / columns());
        }
        int index = position - headerCells() - dataCells();
        // With 1 header, 7 items and 3 columns, positions 10 and 11 give 10 - 3 - 9 = -2 and -1,
        // which are padding cells with no fixed view. Positions 12 to 14 give 0 to 2, and 0 to 2
        // divided by 3 is footer 0.
        return index >= 0 ? grid.footerViews.get(index / columns()) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = position - headerCells();
        if (index >= 0 && index < adapter.getCount()) {
            return adapter.getView(index, convertView, parent);
        }
        View fixed = fixedView(position);
        if (fixed != null && position % columns() == 0) {
            // A header or footer that is already wrapped comes back in its existing
            // FullWidthLayout, because adding a view that already has a parent to a second layout
            // throws.
            if (fixed.getParent() instanceof FullWidthLayout) {
                return (View) fixed.getParent();
            }
            FullWidthLayout layout = new FullWidthLayout(this);
            layout.addView(fixed);
            return layout;
        }
        // Blank-type positions only ever get BlankCells, so a recycled convertView of that type
        // can be cast. Padding cells get a null sameHeightAs and measure 0 px high. Invisible
        // cells keep their space but draw nothing.
        View blank = convertView != null ? convertView : new BlankCell(parent.getContext());
        ((BlankCell) blank).sameHeightAs = fixed;
        blank.setVisibility(View.INVISIBLE);
        return blank;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    /**
     * 放头部或底部的格子，宽度取整个网格的内容宽度
     */
    static class FullWidthLayout extends FrameLayout {
        final HeaderFooterGridAdapter owner;

        FullWidthLayout(HeaderFooterGridAdapter owner) {
            super(owner.grid.getContext());
            this.owner = owner;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = owner.grid;
            // Example: a 720 px grid with 16 px padding on each side gives an exact width of 688
            // px, so the view is measured across the whole content area, not one column.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * 头部、底部所在行的空格子，高度与同一行的头部或底部相同
     */
    static class BlankCell extends View {
        View sameHeightAs;

        BlankCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Copies the measured height of the row's header or footer so the row's cells line up;
            // the width comes from the spec the grid gives.
            int height = sameHeightAs != null ? sameHeightAs.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
