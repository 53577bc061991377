package com.baidu.image.adapter;

import android.view.View;

/**
 * 图片长按(删除)
 *
 */
class ImageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter.ViewHolder holder;

    ImageLongClickListener(ChatMessageAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Opens the delete-only menu, which consumes the long click.
        return holder.showDeleteMenu(v);
    }
}
