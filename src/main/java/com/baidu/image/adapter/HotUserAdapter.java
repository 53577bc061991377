/*
 * Binds UserInfoProtocol users into rows of hot_user_listitem_layout through BaseListAdapter,
 * which calls bindItem for each row it shows. A row shows the avatar, the name, an optional type
 * label, the publish and fan counts, and a follow button fed with the user. Two per-adapter flags
 * are applied to the follow view on every bind: cancelable, set at construction, and showFollow,
 * set by setter.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagEight;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;

import java.util.List;

public class HotUserAdapter extends BaseListAdapter<UserInfoProtocol> {
    private Context context3;
    /**
     * Passed to every row's follow view; the two-argument constructor leaves it true.
     */
    private boolean cancelable = true;
    private boolean showFollow = false;

    public HotUserAdapter(Context context, List<UserInfoProtocol> items, boolean cancelable) {
        super(context, items, R.layout.hot_user_listitem_layout, 1);
        context3 = context;
        this.cancelable = cancelable;
    }

    public HotUserAdapter(Context context, List<UserInfoProtocol> items) {
        this(context, items, true);
    }

    /**
     * When this is false, bindItem never calls setPageParams, so a recycled follow view keeps
     * whatever params it had before.
     */
    public void setShowFollow(boolean showFollow) {
        this.showFollow = showFollow;
    }

    @Override
    public void bindItem(CommonViewHolder holder, UserInfoProtocol item, int position) {
        AvatarImageView avatarView = (AvatarImageView) holder.findView(R.id.like_list_circle_imageview);
        TextView nickView = (TextView) holder.findView(R.id.like_list_name);
        TextView userTypeView = (TextView) holder.findView(R.id.like_list_title);
        FollowTextView followView = (FollowTextView) holder.findView(R.id.like_list_follow);
        TextView publishNumText = (TextView) holder.findView(R.id.publish_num);
        TextView fansNumText = (TextView) holder.findView(R.id.fans_num);


        // Each count is appended directly after its label string, with no separator added here.
        publishNumText.setText(context3.getResources().getString(R.string.search_user_pic_num)
                + item.getPublishNum());
        fansNumText.setText(context3.getResources().getString(R.string.search_user_fans_num)
                + item.getFansNum());

        followView.setCancelable(cancelable);

        if(showFollow) {
            followView.setPageParams(NameTagEight.simpleName,
                    "follow");
        }

        avatarView.setUser(item);
        nickView.setText(item.getUserName());

        String iconString = item.getTypeName();
        // An empty or null type name hides the label with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(iconString)) {
            userTypeView.setVisibility(View.GONE);
        } else {
            userTypeView.setVisibility(View.VISIBLE);
            userTypeView.setText(iconString);
        }
        followView.setData(item);
    }
}
