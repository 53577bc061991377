/*
 * Binds each friend entry into the user information row layout. The friend wraps a user record,
 * whose avatar, name, type and follow state fill the row, while the friend itself drives the
 * source subtitle.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.FriendProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserSourceTextView;
import com.baidu.image.view.UserTypeView;

import java.util.List;

public class FriendListAdapter extends SimpleListAdapter<FriendProtocol> {

    public FriendListAdapter(Context context, List<FriendProtocol> users) {
        super(context, users, R.layout.user_infomation_layout);
        this.context = context;
    }

    @Override
    public void bindView(CommonViewHolder viewHolder, FriendProtocol friend, int position) {
        // The friend record itself is passed only to the subtitle view; every other view below is
        // filled from this nested user record.
        UserInfoProtocol user = friend.getUserInfo();

        AvatarImageView avatarView = (AvatarImageView) viewHolder.findView(R.id.user_avatar);
        FollowTextView followView = (FollowTextView) viewHolder.findView(R.id.ftv_follow);
        TextView nameView = (TextView) viewHolder.findView(R.id.user_name);
        UserTypeView titleView = (UserTypeView) viewHolder.findView(R.id.user_type);
        UserSourceTextView idView = (UserSourceTextView) viewHolder.findView(R.id.sub_title);
        View dividerView = viewHolder.findView(R.id.divider);

        avatarView.setUser(user);
        nameView.setText(user.getUserName());
        titleView.setUserType(user);

        followView.setData(user);

        // Visibility is set on every bind, not just when the row is created, so a recycled row
        // always shows the subtitle and divider whatever state it had before.
        idView.setVisibility(View.VISIBLE);
        idView.setUserSourceText(friend);
        dividerView.setVisibility(View.VISIBLE);
    }
}
