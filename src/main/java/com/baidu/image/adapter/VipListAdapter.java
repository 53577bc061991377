/*
 * Adapter for a list of featured users. Each row shows avatar, name, user type, summary, follow
 * button and one line of that user's pictures. The list given to the constructor is the backing
 * list itself, and addItems and clear change it and then notify. updateFollowState lets other code
 * change one user's follow state in place and redraw. itemWidth, the screen width minus padding on
 * both sides, is the total width given to each picture row.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.model.PicItem;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.found.VipList;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.SingleLineImagelayout;
import com.baidu.image.view.UserTypeView;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends BaseAdapter {

    Context context;
    public int itemWidth;

    public VipListAdapter(Context context, List<VipList> pics) {
        this.context = context;
        this.vipList = pics;
        // Computed once: with a 1080 px screen and a 16 px padding dimension, itemWidth is 1080 -
        // 32 = 1048.
        itemWidth = ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.found_user_image_padding) * 2;

    }


    public void addItems(List<VipList> picList) {
        vipList.addAll(picList);
        notifyDataSetChanged();
    }

    public void clear() {
        vipList.clear();
        notifyDataSetChanged();
    }

    /**
     * Finds the first entry whose user uid matches, sets its follow state and redraws; later
     * entries with the same uid are left as they are. Nothing happens for a null uid or an empty
     * list.
     */
    public void updateFollowState(String uid, int state) {
        if (vipList == null || vipList.isEmpty() || uid == null) {
            return;
        }
        for (VipList item : vipList) {
            UserInfoProtocol userInfo = item.getUserInfo();
            if (uid.equals(userInfo.getUid())) {
                userInfo.setMyFollow(state);
                notifyDataSetChanged();
                return;
            }
        }
    }

    private List<VipList> vipList;

    @Override
    public int getCount() {

        return vipList.size();
    }

    @Override
    public Object getItem(int position) {
        return vipList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final VipList vipListItem = vipList.get(position);

        VipViewHolder holder;
        // Every view this adapter inflates gets a holder tag, so a recycled view can be cast back
        // directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.found_super_list_item, parent, false);
            holder = new VipViewHolder();
            holder.pictureLayout = (SingleLineImagelayout) convertView.findViewById(R.id.nine_grid_layout);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.user_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.typeView = (UserTypeView) convertView.findViewById(R.id.user_type);
            holder.summaryView = (TextView) convertView.findViewById(R.id.vip_summary);
            holder.followView = (FollowTextView) convertView.findViewById(R.id.ftv_follow);
            holder.infoLayout = convertView.findViewById(R.id.user_infomation_layout);
            convertView.setTag(holder);

        } else {
            holder = (VipViewHolder) convertView.getTag();
        }

        List<PicProtocol> pictureList = vipListItem.getPicInfo();
        UserInfoProtocol user = vipListItem.getUserInfo();
        holder.followView.setData(vipListItem.getUserInfo());
        holder.avatar.setUser(vipListItem.getUserInfo());
        // A null or empty picture list hides the picture row.
        if (pictureList == null || (pictureList != null && pictureList.size() == 0)) {
            holder.pictureLayout.setVisibility(View.GONE);

        } else {
            holder.pictureLayout.setVisibility(View.VISIBLE);
            holder.pictureLayout.setItemPosition(position);
            holder.pictureLayout.setTotalWidth(itemWidth);
            // The single-line layout takes thumbnail url, width and height items.
            List<PicItem> picItems = new ArrayList<>();
            // Each picture becomes one PicItem of thumbnail url, width and height, in list order.
            for (PicProtocol pic : pictureList) {
                picItems.add(new PicItem(pic.getThumbnailUrl(), pic.getWidth(), pic.getHeight()));
            }
            holder.pictureLayout.setImagesData(picItems);
        }

        holder.nameView.setText(user.getUserName());
        holder.typeView.setUserType(user);
        // The follow state comes from the user's current myFollow value, including one set by
        // updateFollowState.
        holder.followView.setState(user.getMyFollow());
        // A new FollowExpertClickListener is attached on each bind, built from the context alone.
        holder.followView.setOnClickListener(new FollowExpertClickListener(context));

        // A null or empty summary shows the default signature string instead.
        if (user.getSummary() == null || user.getSummary().equals("")) {
            holder.summaryView.setText(context.getResources().getString(R.string.personal_default_sign));
        } else {
            holder.summaryView.setText(user.getSummary());
        }

        return convertView;
    }


    /**
     * Cached child views of one featured-user row, kept as the row's tag.
     */
    class VipViewHolder {

        public SingleLineImagelayout pictureLayout;
        public AvatarImageView avatar;
        public TextView nameView;
        public UserTypeView typeView;
        public TextView summaryView;
        public FollowTextView followView;
        public View infoLayout;
    }

}
