/*
 * Adapts a list of NoticeModel notices to rows in one of three layouts, chosen by noticeType at
 * construction. Type 3 uses the fans layout with a follow button, type 2 the comment layout with a
 * reply action, and any other value the general layout with a title line. getView creates or
 * reuses a NoticeItemViewHolder, whose bind fills the row from the model. Replying takes two
 * steps: ReplyClickListener calls setReplyTarget, which stores the picture and reply uid and opens
 * the hosting activity's comment input. sendComment then submits the typed text with those stored
 * values and reports the result through CommentCallback.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.AbsPopupCommentActivity;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.NoticeModel;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.PutCommentOperation;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

/**
 * 消息中心通知界面：点赞、评论、粉丝 的适配器
 */
public class NoticeAdapter extends BaseAdapter {
    /* 消息中心显示的item类型：点赞、评论、粉丝 */
    private int noticeType;

    /**
     * Package-visible so CommentCallback and the click listeners can reach it through the adapter.
     */
    Context context;
    private LayoutInflater inflater;

    private ArrayList<NoticeModel> items;

    /**
     * Instantiates a new notice adapter.
     *
     * @param context the context
     */
    public NoticeAdapter(Context context, ArrayList<NoticeModel> items, int noticeType) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.noticeType = noticeType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing any tagged convertView relies on every row having the same layout. That holds
        // because noticeType is only assigned in the constructor.
        NoticeItemViewHolder holder = null;
        if (convertView != null) {
            holder = (NoticeItemViewHolder) convertView.getTag();
        }
        if (holder == null) {
            holder = new NoticeItemViewHolder();
            // Each layout looks up only its own views. A field it leaves null, such as followView
            // outside type 3 or titleText outside the general layout, is never touched by bind for
            // that type.
            if (noticeType == 3) {
                convertView = inflater.inflate(R.layout.notice_fans_list_item_layout, parent, false);
                holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.notice_avatar);
                holder.nickText = (TextView) convertView.findViewById(R.id.notice_nick);
                holder.userTypeView = (UserTypeView) convertView.findViewById(R.id.notice_user_type);
                holder.timeText = (TextView) convertView.findViewById(R.id.notice_time);
                holder.followView = (FollowTextView) convertView.findViewById(R.id.notice_follow);
            } else if (noticeType == 2) {
                convertView = inflater.inflate(R.layout.notice_comment_list_item_layout, parent, false);
                holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.notice_avatar);
                holder.nickText = (TextView) convertView.findViewById(R.id.notice_nick);
                holder.userTypeView = (UserTypeView) convertView.findViewById(R.id.notice_user_type);
                holder.timeText = (TextView) convertView.findViewById(R.id.notice_time);
                holder.replyText = (TextView) convertView.findViewById(R.id.notice_reply_text);
                holder.textContainer = (LinearLayout) convertView.findViewById(R.id.notice_text_container);
                holder.contentText = (TextView) convertView.findViewById(R.id.notice_content);
                holder.imageView = (BIImageView) convertView.findViewById(R.id.notice_image);
            } else {
                convertView = inflater.inflate(R.layout.notice_list_item_layout, parent, false);
                holder.textContainer = (LinearLayout) convertView.findViewById(R.id.notice_text_container);
                holder.nickText = (TextView) convertView.findViewById(R.id.notice_nick);
                holder.userTypeView = (UserTypeView) convertView.findViewById(R.id.notice_user_type);
                holder.titleText = (TextView) convertView.findViewById(R.id.notice_title);
                holder.contentText = (TextView) convertView.findViewById(R.id.notice_content);
                holder.timeText = (TextView) convertView.findViewById(R.id.notice_time);
                holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.notice_avatar);
                holder.imageView = (BIImageView) convertView.findViewById(R.id.notice_image);
            }
        }
        if (holder != null) {
            holder.bind(position);
        }

        // The tag is set on every call, including recycled rows, which already carry this same
        // holder.
        convertView.setTag(holder);
        return convertView;
    }

    class NoticeItemViewHolder {
        AvatarImageView avatarView; /* 点赞、评论、粉丝的头像 */
        TextView nickText; /* 点赞、评论、粉丝的昵称 */
        UserTypeView userTypeView; /* 点赞、评论、粉丝的人V、达人标识 */
        TextView contentText; /* 点赞、评论、粉丝的消息内容 */
        TextView timeText; /* 点赞、评论、粉丝的消息时间 */
        BIImageView imageView; /* 点赞、评论、粉丝的显示图片 */
        TextView replyText; /* 点赞、评论、粉丝 回复文字 */
        FollowTextView followView; /* 点赞、评论、粉丝 关注按钮 */
        TextView titleText; /*点赞、评论、系统消息title*/
        LinearLayout textContainer;
        /**
         * The model this row currently shows; ReplyClickListener reads it at click time.
         */
        NoticeModel item;
        /* 供点击监听器访问所属的适配器 */
        final NoticeAdapter adapter = NoticeAdapter.this;

        void bind(int position) {
            // The identity check skips rebinding when the same NoticeModel instance is bound again
            // to this holder, for example when an unchanged row is redrawn. A field changed inside
            // that same instance is therefore not redrawn.
            if (items == null || item == items.get(position)) {
                return;
            }

            item = items.get(position);
            // A null entry leaves item null and the row's views as they were, after logging the
            // position.
            if (item == null) {
                Logger.errorToFile("NoticeCommonAdapter", "bindData error! position = " + position);
                return;
            }
            // 点赞、评论时显示右边图片
            if (noticeType != 3) {
                // When a thumbnail is shown, the text container gets a type-specific right margin
                // so the text does not run under the image. Without a thumbnail the margin goes
                // back to 0, which matters because holders are recycled.
                if (!TextUtils.isEmpty(item.getFirstThumbnailUrl())) {
                    imageView.setVisibility(View.VISIBLE);
                    /*图片显示才设置相应的右边距*/
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
                    int rightMarginId = (noticeType == 2) ? R.dimen.notice_comment_list_margin_right
                            : R.dimen.notice_list_margin_right;
                    params.rightMargin = context.getResources().getDimensionPixelSize(rightMarginId);
                    textContainer.setLayoutParams(params);
                    ImageLoader.display(item.getFirstThumbnailUrl(), imageView);
                } else {
                    imageView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textContainer.getLayoutParams();
                    params.rightMargin = 0;
                    textContainer.setLayoutParams(params);
                }
            }

            // 点赞、评论、粉丝 评论人昵称
            if (!TextUtils.isEmpty(item.getUserInfo().getUserName())) {
                // 点赞、评论、粉丝 评论人昵称字体颜色设置
                if (item.getBehiveType() == 9 || item.getUserInfo().getTypeId() == 14) {
                    // behiveType 9 or user typeId 14 gets the system title color, behiveType 5 the
                    // second-line color, and anything else the first-line color.
                    nickText.setTextColor(context.getResources().getColor(R.color.notice_system_title_color));
                } else {
                    if (item.getBehiveType() == 5) {
                        nickText.setTextColor(context.getResources().getColor(R.color.common_list_second_line_color));
                    } else {
                        nickText.setTextColor(context.getResources().getColor(R.color.common_list_first_line_color));
                    }
                }
                nickText.setText(item.getUserInfo().getUserName());
                userTypeView.setUserType(item.getUserInfo());
            } else {
                // Clearing the text keeps a recycled row from showing the previous user's nick.
                nickText.setText("");
                userTypeView.setUserType(item.getUserInfo());
            }

            // Only type 1 shows the title. A type string resource of -1 hides it; otherwise the
            // text and its left icon come from the model.
            if (noticeType == 1 && item.getTypeStringRes() != -1) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(item.getTypeStringRes());
                titleText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(item.getTypeIconRes()),
                        null, null, null);
            } else if (noticeType == 1) {
                titleText.setVisibility(View.GONE);
            }

            // 点赞、评论、粉丝 评论人underText
            if (noticeType != 3) {
                if (!TextUtils.isEmpty(item.getSrcText())) {
                    contentText.setVisibility(View.VISIBLE);
                    // Up to 100 lines are shown before the text is cut with an ellipsis at the
                    // end.
                    contentText.setMaxLines(100);
                    contentText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    contentText.setText(item.getSrcText());
                } else {
                    contentText.setVisibility(View.GONE);
                }
            }

            try {
                // A behiveTime that is negative or does not parse as a long is replaced by "0" in
                // the model itself before formatting, so later binds of this model see the
                // corrected value.
                long dateSource = Long.valueOf(item.getBehiveTime());
                if (dateSource < 0) {
                    item.setBehiveTime("0");
                }
            } catch (Exception ex) {
                item.setBehiveTime("0");
            }

            String displayTime = TimeFormatUtils.formatTimeString(context, item.getBehiveTime());
            // Type 2 appends a label only for behiveType 1 or 10, while type 3 always appends the
            // follow label. For example, a type 2 notice with behiveType 10 shows the formatted
            // time, a space, then the notice_reply_tip_string text.
            if (noticeType == 2) {
                String timeAppend = "";
                if (item.getBehiveType() == 1) {
                    timeAppend = context.getResources().getString(R.string.notice_type_comment);
                } else if (item.getBehiveType() == 10) {
                    timeAppend = context.getResources().getString(R.string.notice_reply_tip_string);
                }

                if (!TextUtils.isEmpty(timeAppend)) {
                    displayTime = new StringBuffer().append(displayTime).append(" ").append(timeAppend).toString();
                }
            } else if (noticeType == 3) {
                String timeAppend = context.getResources().getString(R.string.notice_type_follow_str);
                displayTime = new StringBuffer().append(displayTime).append(" ").append(timeAppend).toString();
            }

            timeText.setText(displayTime);

            if (noticeType == 2) {
                // Stays -1 when noticeId does not parse as a long, as NoticeDao stores it.
                long noticeIdInt = -1;
                try {
                    noticeIdInt = Long.valueOf(item.getNoticeId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A new listener is created on each bind. It reads this holder's item at click
                // time, not at bind time. Set first, as it makes the view clickable again.
                replyText.setOnClickListener(new ReplyClickListener(this));

                // A negative notice id, including the -1 fallback, leaves the reply text
                // unclickable, so ReplyClickListener cannot fire for it.
                if (noticeIdInt >= 0) {
                    replyText.setClickable(true);
                } else {
                    replyText.setClickable(false);
                }
            }

            if (noticeType == 3) {
                followView.setData(item.getUserInfo());
                followView.setOnClickListener(new FollowClickListener(this));
            }

            // Runs for every type, since all three layouts have an avatar view.
            avatarView.setUser(item.getUserInfo());

        }
    }

    /**
     * Submits a comment typed in the input opened by setReplyTarget, using the picId and replyUid
     * stored there; toCommentId is passed through as the reply id. The statistics event is logged
     * even when the method returns early.
     */
    public void sendComment(String commentText, String toCommentId, UserInfoProtocol userInfo) {
        UserModel user = BaiduImageApplication.getInstance().getUserManager().getUserModel();
        StatUtil.onEvent(context, NameTagTen.simpleName, "message");
        // Nothing is sent without a user model or a picId, and picId is only set by
        // setReplyTarget.
        if (user == null || TextUtils.isEmpty(picId)) {
            return;
        }

        CommentProtocol comment = new CommentProtocol();
        comment.setContent(commentText);
        comment.setUserInfo(BaiduImageApplication.getCurrentUserInfo());
        comment.setCommentTime(String.valueOf(System.currentTimeMillis()));

        // toUid stays null when no userInfo is given, and the operation then receives null as the
        // target uid.
        String toUid = null;

        if (userInfo != null) {
            toUid = userInfo.getUid();
        }

        /* 提交评论 此时的toCommentId是reply_id的信息 */
        PutCommentOperation operation = new PutCommentOperation(user.userInfo.getUid(), picId, commentText, toCommentId,
                replyUid, toUid);

        // The callback is bound before execute so the response reaches it.
        operation.bindRequester(new CommentCallback(this));
        operation.execute();
    }

    /**
     * Reply-target state shared between setReplyTarget and sendComment; it persists until the next
     * setReplyTarget call.
     */
    private String picId;
    private String replyUid;

    /**
     * Stores the target picture, and picOwnerId as replyUid only when user is non-null; otherwise
     * replyUid keeps its earlier value. It then asks the hosting activity to open its comment
     * input.
     */
    final void setReplyTarget(String preContent, String picId, UserInfoProtocol user, String picOwnerId) {
        this.picId = picId;
        if (user != null) {
            this.replyUid = picOwnerId;
        }

        // Any other context type gets no comment input, though picId is still stored.
        if (context instanceof AbsPopupCommentActivity) {
            ((AbsPopupCommentActivity) context).startComment(preContent, user);
        }
    }

}
