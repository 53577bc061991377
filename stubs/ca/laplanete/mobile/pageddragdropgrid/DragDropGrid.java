// Stand-in for the PagedDragDropGrid library's inner grid (ca.laplanete), served by no registry: a plain
// grid of the adapter's views, page by page, without dragging; a long press enters edit mode.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DragDropGrid extends LinearLayout {
    private PagedDragDropGridAdapter adapter;
    private OnGridItemClickListener itemClickListener;
    private boolean editMode;
    private int page;

    public DragDropGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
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
