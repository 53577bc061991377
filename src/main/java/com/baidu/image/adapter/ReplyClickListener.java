/*
 * Handles a tap on the reply text of a comment notice row. It passes the holder's current item's
 * source message, first picture id, user and album owner uid to NoticeAdapter.setReplyTarget, then
 * logs a statistics event.
 */
package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

class ReplyClickListener implements View.OnClickListener {
    final NoticeAdapter.NoticeItemViewHolder holder;

    ReplyClickListener(NoticeAdapter.NoticeItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Falls back to "0" when the notice has no album or the album has no user.
        String picOwnerId = "0";
        if (holder.item.getAlbum() != null && holder.item.getAlbum().getUserInfo() != null) {
            picOwnerId = holder.item.getAlbum().getUserInfo().getUid();
        }
        holder.adapter.setReplyTarget(holder.item.getSrcMessage(), holder.item.getFirstPicId(), holder.item.getUserInfo(),
                picOwnerId);
        StatUtil.onEvent(holder.adapter.context, NameTagTen.simpleName,
                "replyMsgCenter");
    }
}
