/*
 * List adapter for user search results with two row layouts. The first row uses the special layout
 * when its appuid matches the one set through setCurrentAppuid, and every other row uses the
 * normal one. getView picks the layout from getItemViewType, and bindView inflates or reuses a row
 * through its tagged ViewHolder, then fills counts, name, type name, appuid and follow button. The
 * user list is the one passed in; the add, remove and clear methods change it in place and
 * refresh.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.statistics.events.UserListFollowEvent;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;

import java.util.List;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfoProtocol> users;
    /**
     * Null until setCurrentAppuid is called; while null, no row uses the special layout or shows
     * an appuid.
     */
    private String currentAppuid;
    private boolean doubleFollow = false;

    public UserListAdapter(Context context, List<UserInfoProtocol> users) {
        this.context = context;
        this.users = users;
    }

    public UserListAdapter(Context context, List<UserInfoProtocol> users, boolean doubleFollow) {
        this(context, users);
        this.doubleFollow = doubleFollow;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // 防止java.lang.ArrayIndexOutOfBoundsException
        if (position >= 0 && users.size() > 0 && users.size() > position) {
            return users.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list view recycle normal rows only into normal rows, and the special
        // first row only into its own layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with currentAppuid "A" and the first user's appuid "A", position 0 returns 1
        // (special layout); any other position, or a mismatch, returns 0.
        return (position == 0 && currentAppuid != null && currentAppuid.equals(users.get(0).getAppuid())) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (getItemViewType(position) == 0) ? bindView(position, convertView, R.layout.queryuser_normal_listitem_layout) : ((getItemViewType(position) == 1) ? bindView(position, convertView, R.layout.queryuser_special_listitem_layout) : null);
    }

    private View bindView(int position, View convertView, @LayoutRes int layoutRes) {
        UserInfoProtocol userInfoProtocol = (UserInfoProtocol) getItem(position);

        ViewHolder viewHolder;
        // A missing tag means the recycled view was not built here, so a fresh row is inflated
        // instead of casting the tag.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            viewHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.like_list_circle_imageview);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.like_list_name);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.like_list_title);
            viewHolder.appuidView = (TextView) convertView.findViewById(R.id.person_appuid);
            viewHolder.followView = (FollowTextView) convertView.findViewById(R.id.like_list_follow);
            viewHolder.publishNumView = (TextView) convertView.findViewById(R.id.publish_num);
            viewHolder.fansNumView = (TextView) convertView.findViewById(R.id.fans_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each label is the string resource followed directly by the number, with no separator
        // added here.
        viewHolder.publishNumView.setText(context.getResources().getString(R.string.common_works) + userInfoProtocol.getPublishNum());
        viewHolder.fansNumView.setText(context.getResources().getString(R.string.search_user_fans_num) + userInfoProtocol.getFansNum());

        // Rows here always allow unfollowing, unlike LikeListAdapter, where this is a constructor
        // option.
        viewHolder.followView.setCancelable(true);

        viewHolder.followView.setPageParams(UserListFollowEvent.id, "follow");
        if (doubleFollow) {
            viewHolder.followView.setPageParams(UserListFollowEvent.id, "follow");
        }

        viewHolder.avatarView.setUser(userInfoProtocol);
        viewHolder.nameView.setText(userInfoProtocol.getUserName());
        String typeName = userInfoProtocol.getTypeName();
        // Hidden when the type name is null or empty, so the row collapses instead of showing a
        // blank label.
        if (TextUtils.isEmpty(typeName)) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(typeName);
        }
        String appuid = userInfoProtocol.getAppuid();
        // findViewById returns null when a layout lacks the id, so appuidView is checked before
        // use. The appuid is shown only for the user matching currentAppuid, and the else branch
        // hides it again on reused rows.
        if (!TextUtils.isEmpty(appuid) && currentAppuid != null && currentAppuid.equals(appuid) && viewHolder.appuidView != null) {
            viewHolder.appuidView.setVisibility(View.VISIBLE);
            viewHolder.appuidView.setText(String.format(context.getResources().getString(R.string.person_id_show_format), appuid));
        } else {
            if (viewHolder.appuidView != null) {
                viewHolder.appuidView.setVisibility(View.GONE);
            }
        }
        viewHolder.followView.setData(userInfoProtocol);

        return convertView;
    }

    public List<UserInfoProtocol> getUsers() {
        return this.users;
    }

    public void setCurrentAppuid(String currentAppuid) {
        this.currentAppuid = currentAppuid;
    }

    class ViewHolder {
        AvatarImageView avatarView;
        TextView nameView;
        TextView titleView;
        TextView appuidView;
        FollowTextView followView;
        TextView publishNumView;
        TextView fansNumView;
    }

    public void clearUsers(){
        // These mutators change the caller's list in place, then notify the list view so it
        // redraws from the new contents.
        this.users.clear();
        this.notifyDataSetChanged();
    }

    public void remove(int position){
        // Uses List.remove(int), so a position outside the list throws IndexOutOfBoundsException
        // before any refresh.
        this.users.remove(position);
        this.notifyDataSetChanged();
    }

    public void addUsers(List<UserInfoProtocol> users){
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }
}
