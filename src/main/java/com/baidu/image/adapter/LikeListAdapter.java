/*
 * Adapter for a list of users who liked something, where each row shows avatar, name, type label
 * and a follow button. Constructor flags decide whether that button can unfollow and whether it
 * appears for other users at all. The current user's own row never shows the button.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;

import java.util.List;

/**
 * 喜欢用户列表适配器
 */
public class LikeListAdapter extends SimpleListAdapter<UserInfoProtocol> {

    private Context context3;

    /**
     * Passed to every row's follow button on each bind; the two-argument constructor leaves it
     * false.
     */
    private boolean cancelable = false;
    /**
     * When false, the follow button is hidden on every row, not only on the current user's row.
     */
    private boolean showFollowForOthers = true;

    public LikeListAdapter(Context context, List<UserInfoProtocol> users, boolean cancelable) {
        super(context, users, R.layout.like_listitem_layout, 1);
        this.context3 = context;
        this.cancelable = cancelable;
    }

    public LikeListAdapter(Context context, List<UserInfoProtocol> users, boolean cancelable, boolean showFollowForOthers) {
        super(context, users, R.layout.like_listitem_layout, 1);
        this.context3 = context;
        this.cancelable = cancelable;
        this.showFollowForOthers = showFollowForOthers;
    }

    public LikeListAdapter(Context context, List<UserInfoProtocol> users) {
        this(context, users, false);
    }

    @Override
    public void bindView(CommonViewHolder viewHolder, UserInfoProtocol user, int position) {
        AvatarImageView avatarView = (AvatarImageView) viewHolder.findView(R.id.like_list_circle_imageview);
        TextView nameView = (TextView) viewHolder.findView(R.id.like_list_name);
        UserTypeView titleView = (UserTypeView) viewHolder.findView(R.id.like_list_title);
        FollowTextView followView = (FollowTextView) viewHolder.findView(R.id.like_list_follow);

        followView.setCancelable(cancelable);

        avatarView.setUser(user);
        nameView.setText(user.getUserName());
        titleView.setUserType(user);
        followView.setData(user);

        // Example: with showFollowForOthers true, a row whose uid equals the signed-in uid hides
        // the button and every other row shows it; with it false, all rows hide it. Visibility is
        // set in both branches because rows are recycled.
        String currentUid = UserManager.getInstance().getCurrentUid();
        if (!showFollowForOthers || user.getUid().equals(currentUid)) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
    }
}
