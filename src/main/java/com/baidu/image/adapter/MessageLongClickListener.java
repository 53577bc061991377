/*
 * Hands a long press to the holder's copy menu and returns its result as whether the press was
 * consumed.
 */
package com.baidu.image.adapter;

import android.view.View;

/**
 * 消息长按(复制和删除)
 *
 */
class MessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter.ViewHolder holder;

    MessageLongClickListener(ChatMessageAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return holder.showCopyMenu(v);
    }
}
