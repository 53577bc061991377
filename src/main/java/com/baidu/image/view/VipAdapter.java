/*
 * Grid adapter for a list of VIP users. Binding an item fills in the name, type name, avatar and
 * sex icon from a UserInfoProtocol. It also sets the grid's column count from the size of the
 * layout's user list.
 */
package com.baidu.image.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.adapter.SimpleListAdapter;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.List;

class VipAdapter extends SimpleListAdapter<UserInfoProtocol> {
    final VipLayout layout;
    final GridView gridView;

    VipAdapter(VipLayout vipLayout, Context context, List data, int itemCount,
            int itemLayoutId, GridView gridView) {
        super(context, data, itemCount, itemLayoutId);
        this.layout = vipLayout;
        this.gridView = gridView;
    }


    @Override
    public void bindView(CommonViewHolder holder, UserInfoProtocol data, int position) {
        // The column count follows layout.userList, not this adapter's data, and is set again on
        // every bind: 2 users gives one column, 3 gives two.
        if (layout.userList.size() <= 2) {
            gridView.setNumColumns(1);
        } else {
            gridView.setNumColumns(2);
        }
        AvatarImageView photo = (AvatarImageView) holder.findView(R.id.vip_user_avatar);
        TextView userName = (TextView) holder.findView(R.id.vip_user_name);
        ImageView sex = (ImageView) holder.findView(R.id.vip_user_sex);
        TextView vipTypeName = (TextView) holder.findView(R.id.vip_user_type);

        // 设置名字和认证信息
        userName.setText(data.getUserName());
        vipTypeName.setText(data.getTypeName());

        // 设置头像
        photo.setUser(data);

        // 设置性别
        String strSex = data.getSex();
        // Sex codes: "1" shows the male icon and "0" the female icon, both as background; any
        // other value, including null, hides the icon.
        if ("1".equals(strSex)) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.icon_male);
        } else if ("0".equals(strSex)) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.icon_female);
        } else {
            sex.setVisibility(View.GONE);
        }
    }
}
