/*
 * Click handler for one chat image that passes the clicked view and the message index it was built
 * with to the holder's onImageClicked.
 */
package com.baidu.image.adapter;

import android.view.View;

class ChatImageClickListener implements View.OnClickListener {

    final ChatMessageAdapter.ViewHolder holder;
    /**
     * Index captured at bind time. onImageClicked checks it against the current list size.
     */
    final int index;

    ChatImageClickListener(ChatMessageAdapter.ViewHolder holder, int index) {
        super();

        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        holder.onImageClicked(v, index);
    }

}
