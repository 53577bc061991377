/*
 * Binds comment rows on the image detail page. bindItem fills the name, type badge, avatar, time,
 * content and reply target for each item. It hides the divider on the last row and hides the reply
 * button on the current user's own comments. It then attaches a new long-click listener and a new
 * click listener, which reach the presenter held here and receive the row position as it was at
 * bind time.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.controller.UserManager;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.CommentTextView;

import java.util.List;

class CommentListAdapter extends BaseListAdapter<CommentProtocol> {
    /**
     * Reached by the listeners created in bindItem to call showSelfCommentMenu,
     * onCommentRequested, reportComment and showComplaintMenu.
     */
    final ImageDetailPagePresenter presenter;
    
    CommentListAdapter(ImageDetailPagePresenter p, Context context,
            List<CommentProtocol> data, int pageSize, int itemLayout) {
        // pageSize and itemLayout are passed straight to BaseListAdapter.
        super(context, data, pageSize, itemLayout);
        this.presenter = p;
    }

    @Override
    public void bindItem(CommonViewHolder holder,
            CommentProtocol item, int position) {
        // Rows are recycled, so each branch below sets visibility in both directions and a reused
        // row never keeps the previous item's state.
        ViewGroup commentContainer = (ViewGroup) holder.findView(
                R.id.ll_comment_name_content);
        TextView name = (TextView) holder.findView(
                R.id.tv_commenter_name);
        TextView type = (TextView) holder.findView(
                R.id.tv_commenter_type);
        TextView time = (TextView) holder.findView(
                R.id.tv_time);
        TextView reply = (TextView) holder.findView(
                R.id.tv_reply_comment);
        CommentTextView commentTextView = (CommentTextView) holder.findView(
                R.id.tv_comment_content);
        View devider = holder.findView(R.id.v_divider);
        AvatarImageView commenterHead = (AvatarImageView) holder.findView(
                R.id.civ_commenter_head);

        BaiduImageApplication.getInstance().getUserManager();
        // Computed once per bind; it later decides the reply button's visibility and which menu
        // the long-press listener offers.
        boolean isSelfComment = UserManager.isCurrentUser(item.getUserInfo());

        if (item.getUserInfo() != null) {
            name.setText(item.getUserInfo().getUserName());
            commenterHead.setVisibility(View.VISIBLE);
            commenterHead.setUser(item.getUserInfo());
            if (!TextUtils.isEmpty(item.getUserInfo().getTypeName())) {
                type.setVisibility(View.VISIBLE);
                type.setText(item.getUserInfo().getTypeName());
            } else {
                type.setVisibility(View.GONE);
            }
        } else {
            name.setText("");
            // Without user info, the avatar becomes INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            commenterHead.setVisibility(View.INVISIBLE);
            type.setVisibility(View.GONE);
        }

        // With 5 items, position 4 hides the divider and positions 0 to 3 show it.
        if (position == getCount() - 1) {
            devider.setVisibility(View.GONE);
        } else {
            devider.setVisibility(View.VISIBLE);
        }

        // getCommentTime is parsed with Long.valueOf. A null or non-numeric value throws, and the
        // catch shows an empty time instead of failing the whole bind.
        try {
            String timeStr = TimeFormatUtils.formatTimestamp(context,
                    Long.valueOf(item.getCommentTime()));
            time.setText(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
            time.setText("");
        }

        // A comment with a target user gets that user and the reply string as action text.
        // Otherwise both are cleared so a recycled view drops them.
        if (item.getGuserInfo() != null) {
            commentTextView.setTargetUser(item.getGuserInfo());
            commentTextView.setActionText(context
                    .getString(R.string.reply));
            commentTextView.setContent(item.getContent());
        } else {
            commentTextView.setTargetUser(null);
            commentTextView.setActionText(null);
            commentTextView.setContent(item.getContent());
        }

        if (isSelfComment) {
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
        }
        // Called after the target user, the action text and the content are all set, since it
        // renders from them.
        commentTextView.bindContent();
        
        // A fresh listener pair on each bind replaces the pair left over from the row's previous
        // item, so taps always act on the current item and position.
        CommentLongClickListener longListener = new CommentLongClickListener(this,
                isSelfComment, commentTextView, item, position);
        commentContainer.setOnLongClickListener(longListener);
        commentTextView.setOnLongClickListener(longListener);
        
        CommentClickListener commentListener = new CommentClickListener(this, item, position);
        commentContainer.setOnClickListener(commentListener);
        commentTextView.setOnClickListener(commentListener);
        reply.setOnClickListener(commentListener);
    }
}
