/*
 * Selects and scrolls to the thumbnail whose index is stored as the clicked view's Integer tag. A
 * missing tag fails on unboxing.
 */
package com.baidu.video.processing.mosaic;

import android.view.View;

class ThumbClickListener implements View.OnClickListener {

    final ThumbSelector selector;

    ThumbClickListener(ThumbSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        int pos = (Integer) view.getTag();
        selector.selectItem(pos);
        selector.scrollToItem(pos);
    }
}
