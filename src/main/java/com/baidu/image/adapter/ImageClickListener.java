/*
 * Forwards a click on an image to the chat message holder, together with the list position fixed
 * when the listener was built.
 */
package com.baidu.image.adapter;

import android.view.View;

/**
 * 图片点击
 *
 */
class ImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter.ViewHolder holder;
    final int position;

    ImageClickListener(ChatMessageAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Position is the one captured at construction, so a listener must be rebuilt when its
        // view is rebound to another row.
        holder.onImageClicked(v, this.position);
    }
}
