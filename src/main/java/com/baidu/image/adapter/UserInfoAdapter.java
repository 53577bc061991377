/*
 * Lists users with avatar, follow button, name, type, an optional recommendation subtitle and a
 * divider, bound through BaseListAdapter in its default mode 1 so the caller's list is used
 * directly.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;

import java.util.List;

public class UserInfoAdapter extends BaseListAdapter<UserInfoProtocol> {

    /**
     * Uses the three-argument base constructor, so mode is 1 and list is shared.
     */
    public UserInfoAdapter(Context context, List<UserInfoProtocol> list) {
        super(context, list, R.layout.user_infomation_layout);
        this.context = context;
    }

    /**
     * Every view gets a value or visibility on each bind, so recycled rows carry nothing over from
     * the previous user.
     */
    @Override
    public void bindItem(CommonViewHolder holder, UserInfoProtocol item, int position) {
        AvatarImageView avatar = (AvatarImageView) holder.findView(R.id.user_avatar);
        FollowTextView ftvFollow = (FollowTextView) holder.findView(R.id.ftv_follow);
        TextView userName = (TextView) holder.findView(R.id.user_name);
        UserTypeView userType = (UserTypeView) holder.findView(R.id.user_type);
        TextView subtitle = (TextView) holder.findView(R.id.sub_title);
        View divider = holder.findView(R.id.divider);
        avatar.setUser(item);
        userName.setText(item.getUserName());
        userType.setUserType(item);
        ftvFollow.setData(item);
        // The subtitle shows only for a non-empty recommendation reason. Null and "" both hide it.
        if (TextUtils.isEmpty(item.getRecomReason())) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(item.getRecomReason());
        }
        // The divider is forced visible on each bind.
        divider.setVisibility(View.VISIBLE);
    }
}
