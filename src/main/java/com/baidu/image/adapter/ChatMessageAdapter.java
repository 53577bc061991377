/*
 * Shows a chat conversation as list rows, choosing a layout from each ChatMessage's progress code
 * (1 text, 4 image, 32 ban notice) and from whether the other user or the current user sent it.
 * getView builds or reuses a ViewHolder and calls bind, which fills the time header, avatar, send
 * status and content. The holder attaches listener objects from this package. Long clicks open
 * copy/delete or delete popups whose listeners delete the message and remove it from messages.
 * Image clicks gather every image path and pass them to OnImageClickListener. messages is the
 * caller's list itself, so changes made here and by the caller are shared.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.model.ChatMessage;
import com.baidu.image.model.ChatMessage.SenderType;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.NewsStatusLayout;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.OptionPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private static final String TAG = ChatMessageAdapter.class.getSimpleName();
    Context context;
    List<ChatMessage> messages;
    /**
     * Other party's profile, shown as the avatar of Others messages. setUser does not notify, so
     * only rows bound later show the new user.
     */
    private UserInfoProtocol user;

    /**
     * Optional. onImageClicked skips the callback while it is null.
     */
    private OnImageClickListener listener;

    private LayoutInflater inflater;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages, UserInfoProtocol user) {
        this.context = context;
        this.messages = messages;
        this.user = user;
        inflater = LayoutInflater.from(context);
    }

    public void setUser(UserInfoProtocol user) {
        this.user = user;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = messages.get(position);

        // Others maps to type 0. Mine and any other sender map to type 1.
        if (msg.getSender() == SenderType.Others) {
            return 0;
        } else if (msg.getSender() == SenderType.Mine) {
            return 1;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        }

        // A recycled row is reused only when its holder was last bound to this very ChatMessage
        // object, compared by reference. Otherwise a fresh layout is inflated, so a row never
        // keeps views from another message's layout.
        if (vh == null || (vh != null && vh.message != messages.get(position))) {
            vh = new ViewHolder();
            switch (messages.get(position).getProgress()) {
            case 1: // text
                if (messages.get(position).getSender() == SenderType.Others) {
                    convertView = inflater.inflate(R.layout.chat_item_msg_text_others, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.chat_item_msg_text_mine, parent, false);
                    // Only the layouts for the current user's messages have a status view.
                    // statusLayout stays null for Others rows, and bind checks for that.
                    vh.statusLayout = (NewsStatusLayout) convertView.findViewById(R.id.news_status_view);

                }
                vh.contentText = (TextView) convertView.findViewById(R.id.tv_chat_content_text);
                this.initHolder(convertView, vh);
                break;
            case 4: // image
                if (messages.get(position).getSender() == SenderType.Others) {
                    convertView = inflater.inflate(R.layout.chat_item_msg_image_others, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.chat_item_msg_image_mine, parent, false);
                    vh.statusLayout = (NewsStatusLayout) convertView.findViewById(R.id.news_status_view);
                }
                vh.contentImage = (BIImageView) convertView.findViewById(R.id.iv_chat_content_image);
                this.initHolder(convertView, vh);
                break;
            // The ban notice layout gets no view lookups. bind skips both the header block and the
            // content switch for progress 32, so the holder's null fields are never used.
            case 32: // ban notice
                convertView = inflater.inflate(R.layout.chat_item_ban_text, parent, false);
                break;
            default:
                break;
            }
        }

        if (vh != null) {
            vh.bind(position);
        }
        // The tag carries the holder, so the next getView for this view can compare its message.
        convertView.setTag(vh);

        return convertView;
    }

    /**
     * Looks up the time header and avatar that the text and image layouts both contain.
     */
    private void initHolder(View convertView, ViewHolder vh) {
        vh.sendTimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_send_time);
        vh.sendTimeText = (TextView) convertView.findViewById(R.id.tv_send_time);
        vh.avatar = (AvatarImageView) convertView.findViewById(R.id.iv_portrait);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        /**
         * imageList holds the local image paths of every image message in order, and position is
         * the clicked image's index within that list.
         */
        void onImageClick(ArrayList<String> imageList, int position);
    }

    /**
     * Holds one row's views and the message it last showed. The menu listeners read message and
     * adapter from it to delete or copy that message.
     */
    class ViewHolder {
        /**
         * Gives the package-level listener classes access to the outer adapter's context, messages
         * and notifyDataSetChanged.
         */
        final ChatMessageAdapter adapter = ChatMessageAdapter.this;
        LinearLayout sendTimeLayout;
        TextView sendTimeText;
        TextView contentText;
        BIImageView contentImage;
        AvatarImageView avatar;
        NewsStatusLayout statusLayout;

        public void bind(int index) {
            // An out-of-range index returns early and leaves message pointing at whatever was
            // bound before.
            if (index < 0 || index >= messages.size()) {
                return;
            }
            message = messages.get(index);

            // 文本和图片类型的消息
            if (message.getProgress() != 32) {
                // The header shows when a message is more than one hour (3,600,000 ms) from the
                // one before it. If the previous message is at 1,000,000 and this one at
                // 4,700,000, the gap is 3,700,000, so the header shows. Index 0 compares with 0,
                // so the first message shows a header whenever its timestamp exceeds an hour.
                long prevTime = index == 0 ? 0 : messages.get(index - 1).getTimestamp();
                if (Math.abs(message.getTimestamp() - prevTime) > 60 * 60 * 1000) {
                    sendTimeText
                    .setText(TimeFormatUtils.formatTimeAgo(String.valueOf(message.getTimestamp()), context));
                    sendTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    sendTimeLayout.setVisibility(View.GONE);
                }

                /**
                 * 设置头像的类型，如果是别人发送的信息就是别人的头像，如果是自己发送的信息就加载自己的头像。
                 */
                if (message.getSender() == SenderType.Others) {
                    avatar.setUser(user);
                } else {
                    avatar.setUser(BaiduImageApplication.getCurrentUser());
                }

                /**
                 * 如果是自己发送的信息，就要设置发送信息的状态
                 */
                if (message.getSender() == SenderType.Mine && statusLayout != null) {
                    // The message state is converted by constant name. Enum.valueOf throws if
                    // ChatMessageModel.MessageState lacks a constant with the same name.
                    statusLayout.setStatus(com.baidu.image.model.ChatMessageModel.MessageState.valueOf(message.getState().name()));
                }
            }

            // For text and image rows, bindHeader runs after the block above and repeats its hour
            // check. The header text that stays is the formatTimestamp one.
            switch (message.getProgress()) {
            case 1:
                bindHeader(index);
                contentText.setText(message.getContent());
                // A new listener is attached on every bind, replacing the one from the row's
                // earlier message.
                contentText.setOnLongClickListener(new ChatItemLongClickListener(this));
                break;

            case 4:
                bindHeader(index);
                ViewGroup.LayoutParams cameraParams = contentImage.getLayoutParams();
                // The image box is sized in dp from the query's page (width) and pageSize (height)
                // before loading. Values of 100 and 150 give 100dp by 150dp.
                cameraParams.width =
                        UiUtils.dipToPx(context, message.getQuery().getPage());
                cameraParams.height =
                        UiUtils
                        .dipToPx(context, message.getQuery().getPageSize());
                contentImage.setLayoutParams(cameraParams);

                // The background color comes from BgColorUtil, keyed by row index.
                contentImage.setBackgroundColor(BgColorUtil.getBgColor(context, index));

                ImageLoader.display("file://" + message.getQuery().getKeyword(), contentImage);

                contentImage.setOnClickListener(new ChatImageClickListener(this, index));

                contentImage.setOnLongClickListener(new ChatImageLongClickListener(this));
                break;
            default:
                break;
            }
        }

        /**
         * Sets the time header with formatTimestamp under the one-hour rule, and picks the avatar
         * from the sender.
         */
        private void bindHeader(int index) {
            long prevTime = index == 0 ? 0 : messages.get(index - 1).getTimestamp();
            if (Math.abs(message.getTimestamp() - prevTime) > 60 * 60 * 1000) {
                sendTimeText.setText(TimeFormatUtils.formatTimestamp(context, message.getTimestamp()));
                sendTimeLayout.setVisibility(View.VISIBLE);
            } else {
                sendTimeLayout.setVisibility(View.GONE);
            }
            if (message.getSender() == SenderType.Others) {
                avatar.setUser(user);
            } else {
                avatar.setUser(BaiduImageApplication.getCurrentUser());
            }
        }

        /**
         * Message bound most recently. The copy and delete listeners act on this object, not on an
         * index.
         */
        ChatMessage message;

        /**
         * Menu order must match CopyDeleteMenuListener: index 0 copies and index 1 deletes.
         * Returning false reports the long click as not consumed.
         */
        boolean showCopyMenu(View v) {
            final String[] items = {
                    context.getString(R.string.copy), context.getString(R.string.delete)
            };
            final OptionPopupWindow menu =
                    new OptionPopupWindow(BaiduImageApplication.getInstance(), items);
            menu.showAsDropDownCentered(v);
            menu.setOnItemSelectedListener(new CopyDeleteMenuListener(this, menu));
            return false;
        }

        /**
         * The single entry at index 0 is handled by DeleteMenuListener. Returning true consumes
         * the long click.
         */
        boolean showDeleteMenu(View v) {
            final String[] items = {
                    context.getString(R.string.delete)
            };
            final OptionPopupWindow menu =
                    new OptionPopupWindow(BaiduImageApplication.getInstance(), items);
            menu.showAsDropDownCentered(v);
            menu.setOnItemSelectedListener(new DeleteMenuListener(this, menu));
            return true;
        }

        /**
         * Works from the list as it is when clicked, not from the bound message. Non-image entries
         * and images with an empty path are ignored.
         */
        final void onImageClicked(View v, int index) {
            if (index < 0 || index >= messages.size()) {
                return;
            }
            ChatMessage message = messages.get(index);
            if (message == null) {
                return;
            }
            if (message.getProgress() != 4
                    || TextUtils.isEmpty(message.getQuery().getKeyword())) {
                return;
            }
            ArrayList<String> urlList = new ArrayList<String>();
            int i, location = 0;
            // Collects every image message's path in list order, skipping null entries and empty
            // paths.
            for (i = 0; i < messages.size(); i++) {
                if (messages.get(i) != null
                        && messages.get(i).getProgress() == 4
                        && !TextUtils.isEmpty(messages.get(i).getQuery().getKeyword())) {
                    urlList.add(messages.get(i).getQuery().getKeyword());
                }
                if (i == index) {
                    // The clicked message passed the same checks, so it was added just before this
                    // line and size minus 1 is its slot. For messages [text, image A, text, image
                    // B], clicking index 3 gives [A, B] and location 1.
                    location = urlList.size() - 1;
                }
            }
            if (listener != null) {
                listener.onImageClick(urlList, location);
            }
        }
    }

}
