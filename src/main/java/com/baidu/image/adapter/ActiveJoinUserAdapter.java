/*
 * Feeds a list view with users who joined an activity, one row per user showing rank, avatar,
 * name, user type and a follow control. addUsers appends users and redraws the list, and nothing
 * in this class removes them. getView inflates a row only for a recycled view that lacks a holder
 * and caches its child views in a holder stored as the view's tag. It then rebinds every field
 * from the user at that position.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;

import java.util.ArrayList;
import java.util.List;

public class ActiveJoinUserAdapter extends BaseAdapter {

    Context context;
    /**
     * getUsers returns this list itself, so callers see the adapter's live data and any change
     * they make to it.
     */
    private List<UserInfoProtocol> users = new ArrayList<UserInfoProtocol>();

    public ActiveJoinUserAdapter(Context context) {
        this.context = context;
    }

    public void addUsers(List<UserInfoProtocol> users) {
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }

    public List<UserInfoProtocol> getUsers() {
        return users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position outside the list, including every position when the list
        // is empty, instead of throwing.
        return (position < 0 || users.size() <= 0 || users.size() <= position) ? null
                : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserInfoProtocol uesrInfo = users.get(position);
        JoinUserViewHolder holder = null;
        // A recycled view without a holder tag is treated as fresh and inflated again, so the cast
        // below only sees views built here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.active_join_person_list_item, parent, false);
            holder = new JoinUserViewHolder();
            holder.rankTextOne = (TextView) convertView
                    .findViewById(R.id.top_num_text_view1);
            holder.rankTextTwo = (TextView) convertView
                    .findViewById(R.id.top_num_text_view2);

            holder.avatar = (AvatarImageView) convertView
                    .findViewById(R.id.user_avatar);
            holder.userName = (TextView) convertView
                    .findViewById(R.id.user_name);
            holder.userType = (UserTypeView) convertView
                    .findViewById(R.id.user_type);
            holder.followText = (FollowTextView) convertView
                    .findViewById(R.id.follow_text);
            convertView.setTag(holder);
        } else {
            holder = (JoinUserViewHolder) convertView.getTag();
        }

        if (uesrInfo != null) {
            
            int rank = uesrInfo.getRankValue();
            
            // The first three rows get distinct rank text colors, chosen by list position rather
            // than by the rank value.
            if (position == 0) {
                holder.rankTextOne.setTextColor(context.getResources().getColor(
                        R.color.special_indicator_txt_color));
            }else if(1 == position){
                holder.rankTextOne.setTextColor(context.getResources().getColor(
                        R.color.special_hot_rank_second_text_color));
            }else if(2 == position){
                holder.rankTextOne.setTextColor(context.getResources().getColor(
                        R.color.special_hot_rank_third_text_color));
            }

            holder.rankTextOne.setText("0" + rank);
            // Ranks below 10 are zero-padded to two digits, so rank 7 shows as 07 and rank 12 as
            // 12.
            if (rank < 10) {
                holder.rankTextTwo.setText("0" + rank);
            } else {
                holder.rankTextTwo.setText(rank + "");
            }
            // Ranks 1 to 3 show the first rank text and hide the second, and from rank 4 on it is
            // the other way round; INVISIBLE keeps the hidden view's space in the layout.
            if (rank < 4) {
                holder.rankTextOne.setVisibility(View.VISIBLE);
                holder.rankTextTwo.setVisibility(View.INVISIBLE);
            } else {
                holder.rankTextOne.setVisibility(View.INVISIBLE);
                holder.rankTextTwo.setVisibility(View.VISIBLE);
            }

            holder.avatar.setUser(uesrInfo);
            holder.userName.setText(uesrInfo.getUserName());
            holder.userType.setUserType(uesrInfo);
            holder.followText.setData(uesrInfo);
            // A new listener holding this adapter is attached on every bind and replaces the one
            // left on a recycled row.
            holder.followText.setOnClickListener(new ActiveJoinFollowClickListener(this));
        }
        return convertView;
    }
    
    class JoinUserViewHolder {
        public TextView rankTextOne;
        public TextView rankTextTwo;

        public AvatarImageView avatar;
        public TextView userName;
        public UserTypeView userType;
        public FollowTextView followText;
    }
}
