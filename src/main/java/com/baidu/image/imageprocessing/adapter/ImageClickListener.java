/*
 * Routes a tap on an image thumbnail in ImageHeaderAdapter to selectHeader. It passes the position
 * the holder recorded during its latest bind.
 */
package com.baidu.image.imageprocessing.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageHeaderAdapter adapter;

    final ImageHeaderAdapter.ImageHeaderViewHolder holder;

    ImageClickListener(ImageHeaderAdapter adapter, ImageHeaderAdapter.ImageHeaderViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.selectHeader(holder.position);
    }
}
