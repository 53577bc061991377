// Stand-in for the PagedDragDropGrid library's inner grid (ca.laplanete), served by no registry: a plain
// grid of the adapter's views, page by page; a long press enters edit mode, in which a held item follows
// the finger and, dropped on another item of the page, the adapter swaps the two.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DragDropGrid extends LinearLayout {
    private PagedDragDropGridAdapter adapter;
    private OnGridItemClickListener itemClickListener;
    private boolean editMode;
    private int page;
    private View dragged;
    private int draggedIndex;
    private float downX, downY;

    public DragDropGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setClipChildren(false);
    }

    void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    void setOnGridItemClickListener(OnGridItemClickListener listener) {
        itemClickListener = listener;
    }

    int getPage() {
        return page;
    }

    void showPage(int newPage) {
        removeAllViews();
        page = newPage;
        if (adapter == null || newPage >= adapter.pageCount()) {
            return;
        }
        int columns = adapter.columnCount();
        int count = adapter.itemCountInPage(newPage);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setClipChildren(false);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            final View item = adapter.view(newPage, i);
            final int column = i % columns;
            final int gridRow = i / columns;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onGridItemClicked(item, column, gridRow, 0, editMode ? 1 : 0);
                    }
                }
            });
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    editMode = true;
                    return true;
                }
            });
            row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** The index in the page of the item at x, y (other than the one dragged), or -1. */
    private int itemAt(float x, float y) {
        int index = 0;
        for (int r = 0; r < getChildCount(); r++) {
            ViewGroup row = (ViewGroup) getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++, index++) {
                View item = row.getChildAt(i);
                if (item != dragged && x >= row.getLeft() + item.getLeft() && x < row.getLeft() + item.getRight()
                        && y >= row.getTop() + item.getTop() && y < row.getTop() + item.getBottom()) {
                    return index;
                }
            }
        }
        return -1;
    }

    private View item(int index) {
        return ((ViewGroup) getChildAt(index / adapter.columnCount())).getChildAt(index % adapter.columnCount());
    }

    /** In edit mode a move away from the item pressed starts dragging it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            draggedIndex = itemAt(event.getX(), event.getY());
            dragged = draggedIndex == -1 ? null : item(draggedIndex);
            downX = event.getX();
            downY = event.getY();
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return editMode && dragged != null && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged == null) {
            return super.onTouchEvent(event);
        }
        dragged.setTranslationX(event.getX() - downX);
        dragged.setTranslationY(event.getY() - downY);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            int target = event.getActionMasked() == MotionEvent.ACTION_UP ? itemAt(event.getX(), event.getY()) : -1;
            dragged.setTranslationX(0);
            dragged.setTranslationY(0);
            dragged = null;
            if (target != -1) {
                adapter.swapItems(page, draggedIndex, target);
                showPage(page);
            }
        }
        return true;
    }

    public boolean getEditModeFlag() {
        return editMode;
    }

    public void hideCloseBtn() {
        editMode = false;
    }

    public void hideCloseBtns() {
        editMode = false;
    }

    /** The tags (item keys) of all pages in adapter order. */
    public List<String> getSortedItems() {
        List<String> items = new ArrayList<String>();
        if (adapter == null) {
            return items;
        }
        for (int p = 0; p < adapter.pageCount(); p++) {
            for (int i = 0; i < adapter.itemCountInPage(p); i++) {
                Object tag = adapter.view(p, i).getTag();
                items.add(String.valueOf(tag));
            }
        }
        return items;
    }
}
