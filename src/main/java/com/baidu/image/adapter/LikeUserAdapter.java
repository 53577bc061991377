/*
 * Lists users with avatar, name, user type and follow button, using BaseListAdapter in mode 1 so
 * the caller's list is shown and changed directly.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;

import java.util.List;

public class LikeUserAdapter extends BaseListAdapter<UserInfoProtocol> {

    /**
     * Passed to each FollowTextView. It defaults to false through the two-argument constructor.
     */
    private boolean cancelable = false;
    private Context ownerContext;

    public LikeUserAdapter(Context context,
            List<UserInfoProtocol> list, boolean cancelable) {
        // Mode 1 means list is used as is, so a null list shows an empty adapter.
        super(context, list, R.layout.like_listitem_layout, 1);
        this.ownerContext = context;
        this.cancelable = cancelable;
    }

    public LikeUserAdapter(Context context, List<UserInfoProtocol> list) {
        this(context, list, false);
    }

    /**
     * Every bind sets all four views, so a recycled row shows none of the previous user's data.
     */
    @Override
    public void bindItem(CommonViewHolder holder, UserInfoProtocol item,
            int position) {
        AvatarImageView avatar = (AvatarImageView) holder
                .findView(R.id.like_list_circle_imageview);
        TextView userName = (TextView) holder.findView(R.id.like_list_name);
        UserTypeView userType = (UserTypeView) holder.findView(R.id.like_list_title);
        FollowTextView ftvFollow = (FollowTextView) holder.findView(R.id.like_list_follow);
        // Set on each bind because follow buttons are reused across rows.
        ftvFollow.setCancelable(cancelable);
        avatar.setUser(item);
        userName.setText(item.getUserName());
        userType.setUserType(item);
        ftvFollow.setData(item);

    }
}
