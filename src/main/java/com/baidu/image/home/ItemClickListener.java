/*
 * Maps a grid item click to the presenter's handler for the clicked adapter item. The grid
 * position counts header views, so it is shifted by the header count before the adapter lookup.
 * Picture items go to onPicItemClick, activity items go to onActiveItemClick, and other items get
 * no handler call.
 */
package com.baidu.image.home;

import android.view.View;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.widget.pulllist.pla.lib.internal.PlaAdapterView;

class ItemClickListener implements PlaAdapterView.OnItemClickListener {
    final BaseHomeListPresenter owner;

    ItemClickListener(BaseHomeListPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void onItemClick(PlaAdapterView<?> parent, View view, int position, long id) {
        PerfTracer.traceStart();
        PerfTracer.traceItemClick();
        // Example: with one header, grid position 3 becomes adapter index 2, and the handlers
        // receive that shifted index.
        int index = position - this.owner.gridView.getHeaderViewsCount();
        Object item = this.owner.adapter.getItem(index);
        if (item != null) {
            if (item instanceof PicProtocol) {
                this.owner.onPicItemClick((PicProtocol) item, index);
            } else if (item instanceof ActiveProtocol) {
                this.owner.onActiveItemClick((ActiveProtocol) item, index);
            }
            PerfTracer.traceEnd();
        }
    }
}
