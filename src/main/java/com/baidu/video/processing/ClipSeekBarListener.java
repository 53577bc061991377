/*
 * Relays scrolling of the frame strip to the clip seek bar: the drag state follows the scroll
 * state, and the clip range is reported again on each scroll.
 */
package com.baidu.video.processing;

import android.support.v7.widget.RecyclerView;

class ClipSeekBarListener extends RecyclerView.OnScrollListener {
    final VideoClipSeekBar seekBar;

    ClipSeekBarListener(VideoClipSeekBar videoClipSeekBar) {
        this.seekBar = videoClipSeekBar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);
        // Every scroll state other than idle maps to seek bar state 1.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            this.seekBar.onDragStateChanged(2);
            this.seekBar.updateSeekPosition();
            return;
        }
        this.seekBar.onDragStateChanged(1);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The range is reported only when the right edge lies strictly right of the left edge, so
        // an empty or inverted box is skipped.
        if (!(this.seekBar.clipBox.getRightX() <= this.seekBar.clipBox.getLeftX())) {
            this.seekBar.onClipRangeChanged(this.seekBar.clipBox.getLeftX(), this.seekBar.clipBox.getRightX());
        }
    }
}
