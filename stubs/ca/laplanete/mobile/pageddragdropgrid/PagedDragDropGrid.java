// Stand-in for the PagedDragDropGrid library's paged grid (ca.laplanete), served by no registry: shows one
// page of the adapter at a time in a DragDropGrid; called members only.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PagedDragDropGrid extends FrameLayout {

    public interface OnPageChangedListener {
        void pageChanged(int newPage, int oldPage);

        void pageCountChanged(int oldCount, int newCount);
    }

    private final DragDropGrid grid;
    private PagedDragDropGridAdapter adapter;
    private OnPageChangedListener pageChangedListener;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new DragDropGrid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        grid.setAdapter(adapter);
    }

    public void notifyDataSetChanged() {
        grid.showPage(Math.min(grid.getPage(), Math.max(adapter.pageCount() - 1, 0)));
    }

    public void setClickListener(View.OnClickListener listener) {
        grid.setOnClickListener(listener);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        grid.setOnGridItemClickListener(listener);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public void scrollToPage(int page) {
        int old = grid.getPage();
        grid.showPage(page);
        if (pageChangedListener != null && old != page) {
            pageChangedListener.pageChanged(page, old);
        }
    }

    public int currentPage() {
        return grid.getPage();
    }

    public void restoreCurrentPage(int page) {
        grid.showPage(page);
    }

    public DragDropGrid getDragGrid() {
        return grid;
    }

    public boolean getEditModeFlag() {
        return grid.getEditModeFlag();
    }

    public void hideCloseBtns() {
        grid.hideCloseBtns();
    }
}
