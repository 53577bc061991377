package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.model.ConversationItem;
import com.baidu.image.presenter.UserChatPresenter;
import com.baidu.image.utils.ChatMessageUtils;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;

import java.util.ArrayList;

/**
 * show new notice list data.
 */
public class NoticeListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ConversationItem> items;

    @Override
    public Object getItem(int index) {
        // Delegates to getModel, so an index out of range throws from ArrayList.get.
        return this.getModel(index);
    }

    public NoticeListAdapter(Context context, ArrayList<ConversationItem> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ConversationItem getModel(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled holder is reused only when its stored viewType equals
        // getItemViewType(position). Otherwise a new row is inflated.
        int viewType = getItemViewType(position);
        if (viewHolder == null || viewHolder.viewType != viewType) {
            viewHolder = new ViewHolder();
            // An unread count of 0 selects the notice layout, stored as type 0. Any other count
            // selects the conversation layout, stored as type 1. bind() branches on the same test,
            // so it only touches fields found here.
            if (items.get(position).getUnreadCount() == 0) {
                convertView = inflater.inflate(R.layout.news_notice_list_layout, parent, false);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.notice_type_icon);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.notice_type_text);
                viewHolder.nextIcon = (ImageView) convertView.findViewById(R.id.notice_type_next);
                viewHolder.unreadText = (TextView) convertView.findViewById(R.id.notice_type_num);
                viewHolder.viewType = 0;
            } else {
                convertView = inflater.inflate(R.layout.news_message_list_layout, parent, false);
                viewHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.message_avatar);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.user_name_text);
                viewHolder.contentText = (TextView) convertView.findViewById(R.id.message_text);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.message_time);
                viewHolder.refuseIcon = (ImageView) convertView.findViewById(R.id.message_refuse);
                viewHolder.unreadText = (TextView) convertView.findViewById(R.id.message_new_num);
                viewHolder.viewType = 1;
            }
        }
        if (viewHolder != null) {
            viewHolder.bind(position);
        }
        // The tag is stored after binding so the next getView call can reuse this holder.
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching the 0 and 1 stored in ViewHolder.viewType.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 are type 0, and position 4 onward is type 1.
        return position <= 3 ? 0 : 1;
    }

    class ViewHolder {
        int viewType;
        ConversationItem item;
        AvatarImageView avatarView;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        ImageView refuseIcon;
        TextView unreadText;
        ImageView iconView;
        ImageView nextIcon;

        /**
         * A position outside the list is ignored and leaves the row unchanged.
         */
        void bind(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }

            item = items.get(position);

            if (item.getUnreadCount() == 0) {
                // getType is used directly as a drawable resource id.
                iconView.setImageResource(item.getType());
                nameText.setText(item.getLastMessage());
                // When messages exist, the count badge replaces the arrow; otherwise the arrow
                // shows. Each branch sets both views, so a recycled row keeps no stale visibility.
                if (item.getMessageCount() > 0) {
                    nextIcon.setVisibility(View.GONE);
                    unreadText.setVisibility(View.VISIBLE);
                    unreadText.setText(UiUtils.formatBadgeCount(item.getMessageCount()));
                } else {
                    unreadText.setVisibility(View.GONE);
                    nextIcon.setVisibility(View.VISIBLE);
                }
            } else {
                avatarView.setUser(item.getUserInfo());
                nameText.setText(item.getUserInfo().getUserName());
                if (item.getInboxEntry().getLastMessage() != null) {
                    contentText.setText(ChatMessageUtils.getLastMessagePreview(item
                            .getInboxEntry()
                            .getLastMessage()));
                    timeText.setText(TimeFormatUtils.formatTimestamp(context, Long.valueOf(item.getInboxEntry()
                            .getLastMessage().getSendTime())));
                }

                /*隐藏小红点提醒*/
                if (item.getUserInfo().getFriendStatus() == UserChatPresenter.FriendStatus.Block.getValue()) {
                    // For blocked users the unread badge is hidden whatever the count, and the
                    // block icon is shown instead.
                    unreadText.setVisibility(View.GONE);
                    /*如果是黑名单用户,显示拉黑图标*/
                    refuseIcon.setVisibility(View.VISIBLE);
                } else {
                    refuseIcon.setVisibility(View.GONE);
                    // The badge shows only for a positive inbox unread count.
                    if (item.getInboxEntry().getUnreadCount() > 0) {
                        unreadText.setVisibility(View.VISIBLE);
                        unreadText.setText(UiUtils.formatBadgeCount(item.getInboxEntry()
                                .getUnreadCount()));
                    } else {
                        unreadText.setVisibility(View.GONE);
                    }
                }

            }
        }
    }


}
