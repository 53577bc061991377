/*
 * Long-click handler for chat text that opens the holder's copy/delete popup and returns its
 * result, which is false.
 */
package com.baidu.image.adapter;

import android.view.View;

class ChatItemLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter.ViewHolder holder;

    ChatItemLongClickListener(ChatMessageAdapter.ViewHolder holder) {
        super();

        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return holder.showCopyMenu(v);
    }

}
