/*
 * When the frame strip stops scrolling, selects the frame that is mostly in view at the left edge.
 */
package com.baidu.video.processing.mosaic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class FrameScrollListener extends RecyclerView.OnScrollListener {

    final FrameAdapter adapter;

    FrameScrollListener(FrameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int state) {
        super.onScrollStateChanged(recyclerview, state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerview.getLayoutManager();
            View view = recyclerview.getChildAt(0);
            int fistVisibleItem = llm.findFirstVisibleItemPosition();
            // For example, with frameWidth 100, a first child whose right edge sits at 40 is
            // mostly scrolled out, so the next frame is chosen.
            if (llm.getDecoratedRight(view) < adapter.frameWidth) {
                fistVisibleItem++;
            }
            adapter.selectFrame(fistVisibleItem);
        }
    }
}
