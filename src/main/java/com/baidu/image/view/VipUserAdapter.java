/*
 * Binds users into a grid of VIP users, with each cell showing the avatar, name, type name and a
 * gender icon. While binding, it sets the grid's column count from the layout's full user list:
 * one column for up to two users, two columns otherwise.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.List;

class VipUserAdapter extends BaseListAdapter<UserInfoProtocol> {
    final VipLayout layout;
    final GridView gridView;

    VipUserAdapter(VipLayout layout, Context context, List list, int layoutId, int contentId, GridView gridView) {
        super(context, list, layoutId, contentId);
        this.layout = layout;
        this.gridView = gridView;
    }

    @Override
    public void bindItem(CommonViewHolder holder, UserInfoProtocol item, int position) {
        // Reads layout.userList, not the adapter's own list. For example, two users give one
        // column and three users give two.
        if(layout.userList.size()<=2){
            gridView.setNumColumns(1);
        }else{
            gridView.setNumColumns(2);
        }
        AvatarImageView avatarImageView = (AvatarImageView) holder.findView(R.id.vip_user_avatar);
        TextView nameView = (TextView) holder.findView(R.id.vip_user_name);
        ImageView genderView = (ImageView) holder.findView(R.id.vip_user_sex);
        TextView typeNameView = (TextView) holder.findView(R.id.vip_user_type);
        nameView.setText(item.getUserName());
        typeNameView.setText(item.getTypeName());
        // The avatar view receives the whole item, which lets it load the picture and handle taps
        // for that user.
        avatarImageView.setUser(item);

        String gender = item.getSex();
        // Sex "1" shows the male icon and "0" the female icon. Null or any other value hides the
        // icon with GONE, so it takes no space in the cell.
        if ("1".equals(gender)) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setBackgroundResource(R.drawable.icon_male);
        } else if ("0".equals(gender)) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setBackgroundResource(R.drawable.icon_female);
        } else {
            genderView.setVisibility(View.GONE);
        }
    }
}
