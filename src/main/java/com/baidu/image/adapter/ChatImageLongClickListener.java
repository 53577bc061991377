/*
 * Long-click handler for chat images that opens the holder's delete-only popup and returns its
 * result, which is true.
 */
package com.baidu.image.adapter;

import android.view.View;

class ChatImageLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter.ViewHolder holder;

    ChatImageLongClickListener(ChatMessageAdapter.ViewHolder holder) {
        super();

        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return holder.showDeleteMenu(v);
    }

}
