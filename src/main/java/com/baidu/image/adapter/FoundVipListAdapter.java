/*
 * Lists featured users. Each row shows an avatar, name, user type, follow button, summary and a
 * single line of that user's thumbnails. getView reuses or inflates a VipViewHolder, converts the
 * user's picture data into PicItems for the image strip, and binds the user fields. setFollowState
 * lets follow changes made elsewhere update the matching row, and addVips and clear change the
 * shared list in place.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.model.PicItem;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.SingleLineImagelayout;
import com.baidu.image.view.UserTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人adapter
 */
public class FoundVipListAdapter extends BaseAdapter {
    Context context;
    private List<VipList> vips;
    /**
     * Width given to the picture strip: the screen width minus the image padding on both sides.
     * For example, 1080 − 2·24 = 1032 px.
     */
    public int itemWidth;

    public FoundVipListAdapter(Context context, List<VipList> vips) {
        this.context = context;
        this.vips = vips;
        this.itemWidth = ScreenUtils.getScreenWidth()
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.found_user_image_padding);
    }

    public void addVips(List<VipList> vips) {
        this.vips.addAll(vips);
        notifyDataSetChanged();
    }

    /**
     * Only empties the list, without notifyDataSetChanged. A following addVips call does the
     * refresh.
     */
    public void clear() {
        vips.clear();
    }

    /**
     * Changes the follow state of the first user whose uid matches and redraws the list. It
     * returns without effect for a null uid or an empty list, and also when no uid matches.
     */
    public void setFollowState(String uid, int state) {
        if (vips == null || vips.isEmpty() || uid == null) {
            return;
        }

        for (VipList vip: vips) {
            UserInfoProtocol info = vip.getUserInfo();
            if (uid.equals(info.getUid())) {
                info.setMyFollow(state);
                notifyDataSetChanged();
                // Stops at the first match, so duplicate entries for the same uid after it keep
                // their old state.
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return vips.size();
    }

    @Override
    public Object getItem(int position) {
        return vips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipViewHolder holder;
        VipList vipList = vips.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.found_super_list_item, parent, false);
            holder = new VipViewHolder();
            holder.gridLayout = (SingleLineImagelayout) convertView.findViewById(R.id.nine_grid_layout);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.user_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.userType = (UserTypeView) convertView.findViewById(R.id.user_type);
            holder.summary = (TextView) convertView.findViewById(R.id.vip_summary);
            holder.followButton = (FollowTextView) convertView.findViewById(R.id.ftv_follow);
            holder.infoLayout = convertView.findViewById(R.id.user_infomation_layout);
            convertView.setTag(holder);
        } else {
            holder = (VipViewHolder) convertView.getTag();
        }

        List<PicProtocol> picInfo = vipList.getPicInfo();
        // A fresh list is built on every bind. A null picInfo leaves it empty, and the strip is
        // then hidden below.
        List<PicItem> picItems = new ArrayList<>();
        UserInfoProtocol user = vipList.getUserInfo();
        if (picInfo != null) {
            for (int i = 0; i < picInfo.size(); i++) {
                PicProtocol pic = picInfo.get(i);
                // Width and height are carried with each thumbnail so the strip layout can size
                // it.
                PicItem item = new PicItem(pic.getThumbnailUrl(), pic.getWidth(), pic.getHeight());
                picItems.add(item);
            }
        }
        
        //设置follow的数据
        holder.followButton.setData(vipList.getUserInfo());

        //设置头像的数据
        holder.avatar.setUser(vipList.getUserInfo());

        if (picItems.size() == 0) {
            // GONE removes the strip's space, so a user without pictures gets a shorter row.
            holder.gridLayout.setVisibility(View.GONE);
        } else {
            holder.gridLayout.setVisibility(View.VISIBLE);
            // The strip is told its row position and total width before its data, since it lays
            // out the images from them.
            holder.gridLayout.setItemPosition(position);
            holder.gridLayout.setTotalWidth(itemWidth);
            holder.gridLayout.setImagesData(picItems);
        }

        //设置用户名
        holder.nameText.setText(user.getUserName());

        //用户头衔(认证)类型
        holder.userType.setUserType(user);

        //个人follow状态
        holder.followButton.setState(user.getMyFollow());
        // A new listener is made on each bind and built only from the context, not from the row's
        // user.
        holder.followButton.setOnClickListener(new FollowExpertClickListener(context));

        // A null or empty summary falls back to the default signature string, so a recycled row
        // never keeps another user's summary.
        if (user.getSummary() != null && !user.getSummary().equals("")) {
            holder.summary.setText(user.getSummary());
        } else {
            holder.summary.setText(context.getResources().getString(
                    R.string.personal_default_sign));
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated and reused through the
     * view tag.
     */
    class VipViewHolder {
        public View infoLayout;
        public SingleLineImagelayout gridLayout;
        public AvatarImageView avatar;
        public TextView nameText;
        public UserTypeView userType;
        public TextView summary;
        public FollowTextView followButton;
    }
}
