// Stand-in for the PagedDragDropGrid library's item click listener (ca.laplanete), served by no registry.
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface OnGridItemClickListener {

    /** eventType 0 opens the item, 1 deletes it (its close button was tapped). */
    void onGridItemClicked(View view, int gridColumn, int gridRow, int itemCount, int eventType);
}
