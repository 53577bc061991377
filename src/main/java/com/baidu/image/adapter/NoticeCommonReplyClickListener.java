package com.baidu.image.adapter;

import android.view.View;

import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;

/**
 * Reply on a comment notice, as ReplyClickListener does for NoticeAdapter: the reply goes to the
 * notice's first picture, answering the notice's user.
 */
class NoticeCommonReplyClickListener implements View.OnClickListener {
    final NoticeCommonAdapter.ViewHolder holder;

    NoticeCommonReplyClickListener(NoticeCommonAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Stays "0" when the notice has no album or the album has no owner.
        String picOwnerId = "0";
        if (holder.item.getAlbum() != null && holder.item.getAlbum().getUserInfo() != null) {
            picOwnerId = holder.item.getAlbum().getUserInfo().getUid();
        }
        holder.adapter.setReplyTarget(holder.item.getSrcMessage(), String.valueOf(holder.item.getBehiveType()),
                holder.item.getFirstPicId(), holder.item.getUserInfo(), picOwnerId);
        StatUtil.onEvent(holder.adapter.context, NameTagTen.simpleName, "replyMsgCenter");
    }
}
