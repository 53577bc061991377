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
        // Opens the delete-only menu; the false return leaves the long click unconsumed.
        return holder.showDeleteMenu(v);
    }
}
