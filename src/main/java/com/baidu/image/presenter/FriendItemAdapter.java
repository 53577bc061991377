/*
 * Binds one FriendItem row of the discover-friends list. Each row has a strip of thumbnail images,
 * a summary built from the friend's source, the user's avatar, name, type label and follow button,
 * and a divider whose margins depend on whether the row is last. DiscoverFriendsPresenter creates
 * the adapter with the width it computed, which is given to the image strip.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.adapter.BaseListAdapter;
import com.baidu.image.adapter.CommonViewHolder;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.model.FriendItem;
import com.baidu.image.model.PicItem;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.SingleLineImagelayout;

import java.util.ArrayList;
import java.util.List;

class FriendItemAdapter extends BaseListAdapter<FriendItem> {

    final DiscoverFriendsPresenter presenter;
    /**
     * Total width in pixels given to the image strip on every bind.
     */
    final int avatarWidth;

    FriendItemAdapter(DiscoverFriendsPresenter presenter, Context context, List<FriendItem> datas,
                      int layoutRes, int avatarWidth) {

        super(context, datas, layoutRes);
        this.presenter = presenter;
        this.avatarWidth = avatarWidth;
    }

    @Override
    public void bindItem(CommonViewHolder holder, FriendItem item, int position) {
        SingleLineImagelayout layout = (SingleLineImagelayout) holder.findView(R.id.sli_image_layout);

        AvatarImageView avatarImageView = (AvatarImageView) holder.findView(R.id.aiv_user_avatar);
        TextView nameView = (TextView) holder.findView(R.id.tv_user_name);
        TextView typeView = (TextView) holder.findView(R.id.tv_user_type);
        TextView summaryView = (TextView) holder.findView(R.id.tv_user_summary);
        FollowTextView followTextView = (FollowTextView) holder.findView(R.id.ftv_follow);

        List<PicItem> data = new ArrayList<PicItem>();
        // Each picture becomes a PicItem with its thumbnail URL, width and height. A null list
        // leaves the strip empty, and it is hidden below.
        List<PicProtocol> pictures = item.getFriend().getPicList();
        UserInfoProtocol user = item.getFriend().getUserInfo();

        if (pictures != null) {
            for (int j = 0, n = pictures.size(); j < n; j++) {
                PicProtocol protocol = pictures.get(j);
                data.add(new PicItem(protocol.getThumbnailUrl(), protocol.getWidth(),
                        protocol.getHeight()));
            }
        }


        if (item.getFriend().getUserSource() != null) {
            String sourceName = item.getFriend().getUserSource().getReason();
            // For source id 1, a non-empty remark is appended after the reason, e.g. reason "A"
            // and remark "B" give "A: B"; other sources show the reason alone. Without a source,
            // the summary is set to empty text so a recycled row does not keep old text.
            if (item.getFriend().getUserSource().getSourceId() == 1 && !TextUtils.isEmpty(item.getRemark())) {

                sourceName += ": " + item.getRemark();
            }

            summaryView.setText(sourceName);
        } else {
            summaryView.setText("");
        }


        layout.setTotalWidth(avatarWidth);
        if (data.size() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.setImagesData(data);
        }

        // Avatar, name, type and follow button are bound only when user info is present.
        if (user != null) {
            avatarImageView.setUser(user);
            nameView.setText(user.getUserName());

            // The type label is hidden when the type name is null or empty.
            if (!TextUtils.isEmpty(user.getTypeName())) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setText(user.getTypeName());
            } else {
                typeView.setVisibility(View.GONE);
            }

            followTextView.setData(user);
            // Page and statistics tags passed to the follow button for its own reporting.
            followTextView.setPageParams(NameTagTwo.simpleName, "followExploreRecommend");
            followTextView.setStatParams("findfriend", "focusclick", null);
        }

        View division = holder.findView(R.id.v_divider);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) division.getLayoutParams();
        // The last row's divider spans the full width, while the others are inset on both sides by
        // personal_image_pading_right. Margins are set on every bind because rows are recycled.
        if (position == getCount() -1) {

            layoutParams.setMargins(0,0,0,0);
        } else {
            int padding = context.getResources().getDimensionPixelSize(R.dimen.personal_image_pading_right);
            layoutParams.setMargins(padding, 0, padding, 0);
        }
    }
}
