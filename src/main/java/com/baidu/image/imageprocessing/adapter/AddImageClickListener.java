/*
 * Click handler for ImageHeaderAdapter's trailing add-more tile; it forwards the tap to the
 * controller's onAddMoreClick.
 */
package com.baidu.image.imageprocessing.adapter;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {
    final ImageHeaderAdapter adapter;

    AddImageClickListener(ImageHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAddMoreClick();
    }
}
