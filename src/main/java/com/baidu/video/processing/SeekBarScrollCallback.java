/*
 * Scroll listener for the seek bar's frame list. While scrolling it reports drag state 1. When
 * scrolling goes idle it reports state 2 and updates the seek position. On every scroll step it
 * forwards the clip box's current left and right bounds.
 */
package com.baidu.video.processing;

import android.support.v7.widget.RecyclerView;

class SeekBarScrollCallback extends RecyclerView.OnScrollListener {
    SeekBarScrollCallback(VideoClipSeekBar seekBar) {
        super();
        this.seekBar = seekBar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            seekBar.onDragStateChanged(2);
            seekBar.updateSeekPosition();
        } else {
            seekBar.onDragStateChanged(1);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Skip empty or inverted ranges where right does not exceed left.
        if (seekBar.clipBox.getRightX() <= seekBar.clipBox.getLeftX()) {
            return;
        }
        seekBar.onClipRangeChanged(seekBar.clipBox.getLeftX(), seekBar.clipBox.getRightX());
    }

    final VideoClipSeekBar seekBar;
}
