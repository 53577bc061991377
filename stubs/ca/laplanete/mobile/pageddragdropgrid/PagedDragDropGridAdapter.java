// Stand-in for the PagedDragDropGrid library's adapter (ca.laplanete), served by no registry: called members only.
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {

    int pageCount();

    int itemCountInPage(int page);

    View view(int page, int index);

    int rowCount();

    int columnCount();

    Object getItemAt(int page, int index);

    /** An item of the page was dropped on another: the two change places. */
    void swapItems(int page, int itemA, int itemB);
}
