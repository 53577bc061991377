package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.model.InboxItem;
import com.baidu.image.presenter.UserChatPresenter;
import com.baidu.image.utils.DateUtil;
import com.baidu.image.utils.ImMessageUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;

import java.util.ArrayList;

/**
 * Inbox list with two row layouts: a notice row for items with no unread count and a chat row
 * otherwise.
 */
public class MessageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<InboxItem> items;
	private Context context;
	@Override
	public Object getItem(int position) {
		return getModel(position);
	}
	
	public MessageListAdapter(Context context, ArrayList<InboxItem> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
		
	}
	
	/**
	 * Returns null for positions at or past the end instead of throwing.
	 */
	public InboxItem getModel(int position){
		if(position < items.size()){
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View result = convertView;

		holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		// A recycled view is reused only when its holder's viewType matches getItemViewType.
		// Otherwise a fresh row is inflated.
		if(holder == null || holder.viewType != getItemViewType(position)) {
			holder = new ViewHolder();
			// Unread count 0 selects the notice layout (viewType 0). Any other count selects the
			// chat layout (viewType 1).
			if(items.get(position).getUnreadCount() == 0){
				result = inflater.inflate(R.layout.news_notice_list_layout, parent, false);
				holder.icon = (ImageView) result.findViewById(R.id.notice_type_icon);
				holder.title = (TextView) result.findViewById(R.id.notice_type_text);
			    holder.arrow = (ImageView) result.findViewById(R.id.notice_type_next);
			    holder.badge = (TextView) result.findViewById(R.id.notice_type_num);
			    holder.viewType = 0;
			} else {
				result = inflater.inflate(R.layout.news_message_list_layout, parent, false);
				holder.avatar = (AvatarImageView) result.findViewById(R.id.message_avatar);
				holder.title = (TextView) result.findViewById(R.id.user_name_text);
			    holder.content = (TextView) result.findViewById(R.id.message_text);
			    holder.time = (TextView) result.findViewById(R.id.message_time);
			    holder.refuseIcon = (ImageView) result.findViewById(R.id.message_refuse);
			    holder.badge = (TextView) result.findViewById(R.id.message_new_num);
			    holder.viewType = 1;
			}
		}
		if(holder != null) {
			holder.bind(position);
		}
		result.setTag(holder);
		return result;
	}
	
	@Override
	public int getViewTypeCount() {
		// getItemViewType must return only 0 or 1 to stay within this count.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
	    // The first five rows report type 0, and every later row reports type 1.
	    if(position < 5){
	        return 0;
        }else{
            return 1;
        }
	}
	
	class ViewHolder {
	    int viewType;
	    AvatarImageView avatar;
	    TextView title;
	    TextView content;
	    TextView time;
	    ImageView refuseIcon;
	    ImageView arrow;
	    TextView badge;
	    InboxItem item;
	    ImageView icon;
	    /**
	     * Out-of-range positions leave the views untouched.
	     */
	    void bind(int position) {
	        if (position >= 0 && position < items.size()) {
	            item = items.get(position);
	            if(item.getUnreadCount() == 0){
	            	// getMessageType() is used directly as a drawable resource id. A positive
	            	// getUpdateTime() is shown as the badge number in place of the arrow.
	            	icon.setImageResource(item.getMessageType());
	            	title.setText(item.getLastMessage());
	            	if(item.getUpdateTime() > 0) {
	            		arrow.setVisibility(View.GONE);
	                    badge.setVisibility(View.VISIBLE);
	                    badge.setText(UiUtils.formatBadgeCount(item.getUpdateTime()));
	            	} else {
	            		badge.setVisibility(View.GONE);
	            		arrow.setVisibility(View.VISIBLE);
	            	}
	            }else{
		            avatar.setUser(item.getUserInfo());
		            title.setText(item.getUserInfo().getUserName());
	                if(item.getInboxEntry().getLastMessage() != null){
	                	content.setText(ImMessageUtils.getLastMessageText(item.getInboxEntry().getLastMessage()));
	                	time.setText(DateUtil.formatRelativeDate(context, Long.valueOf(item.getInboxEntry().getLastMessage().getSendTime())));
	                }
	                
	                // A blocked user shows the refuse icon and never a badge, whatever the unread
	                // count.
	                if (item.getUserInfo().getFriendStatus() == UserChatPresenter.FriendStatus.Block.getValue()) {
	                	badge.setVisibility(View.GONE);
	                	refuseIcon.setVisibility(View.VISIBLE);
                    } else {
                    	refuseIcon.setVisibility(View.GONE);
	                    if (item.getInboxEntry().getUnreadCount() > 0) {
	                        badge.setVisibility(View.VISIBLE);
	                        badge.setText(UiUtils.formatBadgeCount(item.getInboxEntry().getUnreadCount()));
	                    }else{
	                        badge.setVisibility(View.GONE);
	                    }
                    }
	            }
	        }
	    }
	}
}
