package com.baidu.video.processing.mosaic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {


    final ThumbSelector selector;

    RecyclerScrollListener(ThumbSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Snaps only once scrolling has stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View view = recyclerView.getChildAt(0);
            int itemPos = manager.findFirstVisibleItemPosition();

            // When the first visible child's right edge is below scrollThreshold, the next
            // item is chosen. The selection is made before scrolling to it.
            if (manager.getDecoratedRight(view) < selector.scrollThreshold) {
                itemPos = itemPos + 1;
            }

            selector.selectItem(itemPos);
            selector.scrollToItem(itemPos);
        }
    }
}
