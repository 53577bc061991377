/*
 * Click handler for an image cell in the header strip; it passes the holder's currently bound
 * position to HeaderFilterController.selectHeader.
 */
package com.baidu.image.imageprocessing.adapter;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
    final ImageItemAdapter adapter;
    final ImageItemAdapter.ImageItemViewHolder holder;

    ImageItemClickListener(ImageItemAdapter a, ImageItemAdapter.ImageItemViewHolder vh) {
        this.adapter = a;
        this.holder = vh;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.selectHeader(holder.position);
    }
}
