/*
 * Binds notice models to list rows in one of three layouts, picked by the notice type, and sends
 * replies to comment notices. getView reuses or inflates a row, then the row's ViewHolder fills
 * the avatar, nick, time, text, picture and buttons from the model at that position. Reply and
 * follow clicks go to listener objects built from the holder. setReplyTarget stores the target uid
 * and name that sendComment later reads, and until it stores a nonempty uid, sendComment sends
 * nothing. The result of a sent comment is shown by a CommentResultCallback set as the operation's
 * owner.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.AbsPopupCommentActivity;
import com.baidu.image.constant.StatKeys;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.model.NoticeModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.operation.PutCommentOperation;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.DateUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

public class NoticeCommonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference as passed in. getCount reads its size without a null check, so it is
     * expected to be non-null.
     */
    private ArrayList<NoticeModel> items;
    /**
     * Fixed for the adapter's life and read on every bind. 3 and 2 get their own row layouts, and
     * every other value gets the general layout with a title.
     */
    private int noticeType;
    
    /**
     * Package-visible so CommentResultCallback can show its toasts with it.
     */
    Context context;
    /**
     * Uid of the user being replied to, written only by setReplyTarget. sendComment does nothing
     * while it is empty.
     */
    private String targetId;
    /**
     * Passed to PutCommentOperation. It changes only when setReplyTarget gets a non-null reply
     * user, so otherwise the earlier name stays.
     */
    private String targetName;
    private String targetType;
    @Override
    public int getCount() {
        return items.size();
    }

    public NoticeCommonAdapter(Context context, ArrayList<NoticeModel> items, int noticeType) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.noticeType = noticeType;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View result = convertView;
        // A recycled row carries its holder in its tag. A missing view or tag forces a fresh
        // inflate below.
        holder = result == null ? null : (ViewHolder) result.getTag();

        if (holder == null) {
            holder = new ViewHolder();

            if (noticeType == 3) {
                // The fans layout has no content, image or text container, which is why bind skips
                // those parts for type 3.
                result = inflater.inflate(R.layout.notice_fans_list_item_layout, parent, false);

                holder.avatar = (AvatarImageView) result.findViewById(R.id.notice_avatar);
                holder.nick = (TextView) result.findViewById(R.id.notice_nick);
                holder.userType = (UserTypeView) result.findViewById(R.id.notice_user_type);
                holder.time = (TextView) result.findViewById(R.id.notice_time);
                holder.followView = (FollowTextView) result.findViewById(R.id.notice_follow);
            } else if (noticeType == 2) {
                // The comment layout is the only one that has the reply text.
                result = inflater.inflate(R.layout.notice_comment_list_item_layout, parent, false);

                holder.avatar = (AvatarImageView) result.findViewById(R.id.notice_avatar);
                holder.nick = (TextView) result.findViewById(R.id.notice_nick);
                holder.userType = (UserTypeView) result.findViewById(R.id.notice_user_type);
                holder.time = (TextView) result.findViewById(R.id.notice_time);
                holder.replyText = (TextView) result.findViewById(R.id.notice_reply_text);
                holder.textContainer = (LinearLayout) result.findViewById(R.id.notice_text_container);
                holder.content = (TextView) result.findViewById(R.id.notice_content);
                holder.image = (BIImageView) result.findViewById(R.id.notice_image);
            } else {
                result = inflater.inflate(R.layout.notice_list_item_layout, parent, false);

                holder.textContainer = (LinearLayout) result.findViewById(R.id.notice_text_container);
                holder.nick = (TextView) result.findViewById(R.id.notice_nick);
                holder.userType = (UserTypeView) result.findViewById(R.id.notice_user_type);
                holder.title = (TextView) result.findViewById(R.id.notice_title);
                holder.content = (TextView) result.findViewById(R.id.notice_content);
                holder.time = (TextView) result.findViewById(R.id.notice_time);
                holder.avatar = (AvatarImageView) result.findViewById(R.id.notice_avatar);
                holder.image = (BIImageView) result.findViewById(R.id.notice_image);
            }
        }

        if (holder != null) {
            holder.bind(position);
        }

        // Keeping the holder in the tag lets the next recycle of this row skip the findViewById
        // calls.
        result.setTag(holder);

        return result;
    }

    /**
     * Caches one row's child views together with the model last bound into them.
     */
    class ViewHolder {
        final NoticeCommonAdapter adapter = NoticeCommonAdapter.this;
        /**
         * Last model bound to this row. bind compares it by identity to skip repeated work on the
         * same object.
         */
        NoticeModel item;
        AvatarImageView avatar;
        TextView nick;
        UserTypeView userType;
        TextView title;
        TextView content;
        TextView time;
        BIImageView image;
        TextView replyText;
        FollowTextView followView;
        LinearLayout textContainer;

        void bind(int position) {
            if (items != null) {
                // A position outside the list throws here. Only a null entry is logged and
                // skipped.
                NoticeModel item = items.get(position);
                if (item == null) {
                    Logger.errorToFile("NoticeCommonAdapter", "bindData error! position = " + position);
                    return;
                }

                // Rebinds when the row now holds a different model object, or when the same object
                // has its read flag set. Example: the same unread model on the next pass is
                // skipped entirely.
                if (this.item != item || item.isRead()) {
                    this.item = item;

                    if (noticeType != 3) {
                        // With a picture, the text container gets a right margin from a dimension
                        // resource so the text stays clear of the image. Without one the margin is
                        // reset to 0, because a recycled row keeps the margin of its last item.
                        if (item.getFirstPic() != null) {
                            image.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textContainer
                                    .getLayoutParams();
                            int margin = (noticeType == 2)
                                    ? R.dimen.notice_comment_list_margin_right
                                    : R.dimen.notice_list_margin_right;
                            lp.rightMargin = context.getResources().getDimensionPixelSize(
                                    margin);
                            textContainer.setLayoutParams(lp);

                            PicImageLoader.display(item.getFirstPic(), image);
                        } else {
                            image.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textContainer
                                    .getLayoutParams();
                            lp.rightMargin = 0;
                            textContainer.setLayoutParams(lp);
                        }
                    }
                    // user info
                    UserInfoProtocol user = item.getUserInfo();
                    // When the user or the user's name is missing, the nick and user type views
                    // are left untouched.
                    final boolean userReady = user != null
                            && !TextUtils.isEmpty(user.getUserName());
                    if (userReady) {
                        // Checked in order, so behive type 9 or user type id 14 takes the system
                        // color even when another rule would also match.
                        if (item.getBehiveType() == 9
                                || item.getUserInfo().getTypeId() == 14) {
                            nick.setTextColor(context.getResources().getColor(
                                    R.color.notice_system_title_color));
                        } else if (item.getBehiveType() == 5) {
                            nick.setTextColor(context.getResources().getColor(
                                    R.color.common_list_second_line_color));
                        } else {
                            nick.setTextColor(context.getResources().getColor(
                                    R.color.common_list_first_line_color));
                        }
                        nick.setText(user.getUserName());
                        this.userType.setUserType(user);
                    }

                    // title
                    if (noticeType == 1
                            && item.getTypeStringRes() != -1) {
                        title.setVisibility(View.VISIBLE);
                        title.setText(item.getTypeStringRes());
                        title.setCompoundDrawablesWithIntrinsicBounds(
                                context.getResources().getDrawable(item.getTypeIconRes()),
                                null, null, null);
                    } else if (noticeType == 1) {
                        title.setVisibility(View.GONE);
                    }

                    // content
                    if (noticeType != 3) {
                        if (!TextUtils.isEmpty(item.getSrcText())) {
                            content.setVisibility(View.VISIBLE);
                            content.setMaxLines(100);
                            content.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                            content.setText(item.getSrcText());
                        } else {
                            content.setVisibility(View.GONE);
                        }
                    }

                    // 时间
                    try{
                        // Writes "0" back into the model when the time is negative or not a
                        // parseable long. For example, "-5", "abc" and null all become "0" before
                        // formatting.
                        if(Long.valueOf(item.getBehiveTime()) < 0){
                            item.setBehiveTime("0");
                        }
                    }catch(Exception e){
                        item.setBehiveTime("0");
                    }
                    String time = DateUtil.formatDateString(context, item.getBehiveTime());
                    // 评论消息：时间 + 类型
                    if (noticeType == 2) {
                        // For type 2 the formatted time gets a suffix. Behive type 1 yields the
                        // video-comment string when the first picture's type is 1 and the comment
                        // string otherwise, and behive type 10 yields the reply tip. Any other
                        // behive type leaves it empty, so neither a space nor a suffix is added.
                        String type = "";
                        if (item.getBehiveType() == 1) {
                            if (item.getFirstPic() != null && item.getFirstPic().getType() == 1) {
                                type = context.getResources().getString(
                                        R.string.notice_type_video_comment);
                            } else {
                                type = context.getResources().getString(
                                        R.string.notice_type_comment);
                            }
                        } else if (item.getBehiveType() == 10) {
                            type = context.getResources().getString(
                                    R.string.notice_reply_tip_string);
                        }

                        if (!TextUtils.isEmpty(type)) {
                            time = new StringBuffer().append(time).append(" ").append(type)
                                    .toString();
                        }
                    } else if (noticeType == 3) {
                        // Type 3 always appends the follow string after a space.
                        String type = context.getResources().getString(
                                R.string.notice_type_follow_str);
                        time = new StringBuffer().append(time).append(" ").append(type)
                                .toString();
                    }
                    this.time.setText(time);

                    // 评论消息：回复按钮
                    if (noticeType == 2) {
                        // A notice id that is negative or not a number leaves id at -1 and marks
                        // the reply text not clickable. Ids are longs, as NoticeDao stores them.
                        long id = -1;
                        try {
                            id = Long.valueOf(item.getNoticeId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A new listener holding this holder is set on every bind.
                        replyText.setOnClickListener(new NoticeCommonReplyClickListener(this));

                        // This must run after setOnClickListener, which makes the view clickable
                        // again. Otherwise a row with an invalid id would stay tappable.
                        if (id >= 0) {
                            replyText.setClickable(true);
                        } else {
                            replyText.setClickable(false);
                        }
                    }

                    // 加粉消息：关注按钮
                    if (noticeType == 3) {
                        // The follow view receives the notice's user, even when it is null.
                        followView.setData(item.getUserInfo());
                        followView.setOnClickListener(new NoticeCommonFollowClickListener(this));
                    }

                    // The avatar gets the user even when the nick block above was skipped for a
                    // missing name.
                    avatar.setUser(item.getUserInfo());
                    
                    // The read flag is consumed here after a full bind, so later passes over this
                    // same model take the identity skip above.
                    if(items.get(position).isRead()) {
                        items.get(position).setRead(false);
                    }
                }
            }
       }
    }
    
    /**
     * Logs the stat event first, so it is recorded even when nothing is sent. The operation runs
     * only when a user is signed in and a reply target uid is set.
     */
    public void sendComment(String id, String text, String loreUid, @Nullable UserInfoProtocol replyUser) {
        UserInfoProtocol myUser = UserManager.getInstance().getUserInfo();
        
        StatUtil.onEvent(context, StatKeys.MessageCenter, "message");
            
        if (myUser != null && !TextUtils.isEmpty(targetId)) {
            CommentProtocol comment = new CommentProtocol();
            comment.setContent(text);
            comment.setUserInfo(UserManager.getInstance().getUserInfo());
            comment.setCommentTime(String.valueOf(System.currentTimeMillis()));

            // With no reply user, the operation gets null as the reply uid.
            String replyUid = replyUser != null ? replyUser.getUid() : null;
            PutCommentOperation operation = new PutCommentOperation(myUser.getUid(), targetId,
                    text, id, targetName, replyUid);

            // The callback holds this adapter so its toast can use this adapter's context once the
            // response arrives.
            operation.setOwner(new CommentResultCallback(this));
            operation.execute();
        }
    }
    
    /**
     * Stores the target for sendComment, then asks the hosting activity to open its comment input
     * for this item. A context that is not an AbsPopupCommentActivity only gets the stored target.
     */
    final void setReplyTarget(String itemId, String parentType, String uid, UserInfoProtocol replyUser, String name) {
        targetId = uid;

        if (replyUser != null) {
            targetName = name;
        }

        if (context instanceof AbsPopupCommentActivity) {
            ((AbsPopupCommentActivity) context).startComment(itemId, replyUser);
        }
    }
}
