package com.baidu.video.processing.mosaic;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps one thumb of a strip selected: a tapped thumb, or the first one left in view when a scroll
 * settles, is marked, brought into view and handed to the listener.
 */
class ThumbSelector {

    interface OnThumbSelectedListener {
        void onThumbSelected(int position);
    }

    final RecyclerView recyclerView;
    final MosaicAdapter adapter;
    /**
     * A first visible thumb whose right edge is left of this is passed over for the next one.
     */
    final int scrollThreshold;
    private final OnThumbSelectedListener listener;

    ThumbSelector(RecyclerView recyclerView, MosaicAdapter adapter, int thumbWidth,
                  OnThumbSelectedListener listener) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.scrollThreshold = thumbWidth / 2;
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }

    void selectItem(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        listener.onThumbSelected(position);
    }

    void scrollToItem(int position) {
        recyclerView.smoothScrollToPosition(position);
    }
}
