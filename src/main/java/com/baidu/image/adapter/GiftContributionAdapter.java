/*
 * Adapter that lists gift contributors ranked by list position, with their kiss and durian counts.
 * Items arrive through addItems or appendItems into one list that getView reads by position.
 * Positions 0 to 2 use the top layout and are styled by applyTopRankStyle, which sizes the avatar
 * and decides on the thank-you entry; later positions use the plain layout and get a rank from
 * setRankNumber. Both paths then run bindUserInfo for avatar, name, follow state and gift counts.
 * selfUid names the list's owner and is compared with the current user to decide who sees the
 * thank-you entry.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.BrowseGiftProtocol;
import com.baidu.image.protocol.GiftContributionListItem;
import com.baidu.image.utils.CountFormatUtil;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.UserTypeView;

import java.util.ArrayList;
import java.util.List;

public class GiftContributionAdapter extends BaseAdapter {
    /**
     * Backing list in display order; an item's index is its rank minus one.
     */
    private List<GiftContributionListItem> items = new ArrayList<GiftContributionListItem>();
    /**
     * Package-visible so GiftChatClickListener can start activities and dialogs from it.
     */
    Context context;
    /**
     * Uid of the user whose contribution list this is, fixed at construction.
     */
    private String selfUid;

    public GiftContributionAdapter(Context context, String uid) {
        this.context = context;
        this.selfUid = uid;
    }

    /**
     * Empties the list without notifying, so the caller must follow with addItems or
     * notifyDataSetChanged before the list is drawn again; otherwise getView can be asked for
     * positions that no longer exist.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Appends and then notifies once for the whole batch.
     */
    public void addItems(List<GiftContributionListItem> pics) {
        appendItems(pics);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so several batches can be added before a single redraw; a null
     * list throws from addAll.
     */
    public void appendItems(List<GiftContributionListItem> items) {
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Any position outside the list, including every position when it is empty, returns null
        // instead of throwing.
        if (position >= 0 && items.size() > 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The first three ranks are type 0 (top layout) and all others type 1: position 2 is type
        // 0, position 3 is type 1. getViewTypeCount must stay at 2 to match.
        return position < 3 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Avatar margins and width shrink by rank: position 0 gets 55dp at (46, 17), position 1 gets
     * 50dp at (49, 20), position 2 gets 45dp at (52, 22), each with its own background image. The
     * layout change is applied only when the avatar sits in a FrameLayout.
     */
    private void applyTopRankStyle(GiftViewHolder holder,
                                   GiftContributionListItem item, int position) {

        holder.avatar.setBorderRes(R.color.white, UiUtils.dipToPx(context, 2));
        ViewGroup.LayoutParams params = holder.avatar.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) params;
            if (position == 0) {
                fParams.setMargins(UiUtils.dipToPx(context, 46), UiUtils.dipToPx(context, 17), 0, 0);
                fParams.width = UiUtils.dipToPx(context, 55);
                holder.topBg.setImageResource(R.drawable.contribut_list_top);
            } else if (position == 1) {
                fParams.setMargins(UiUtils.dipToPx(context, 49), UiUtils.dipToPx(context, 20), 0, 0);
                fParams.width = UiUtils.dipToPx(context, 50);
                holder.topBg.setImageResource(R.drawable.contribut_list_top_2);
            } else if (position == 2) {
                fParams.setMargins(UiUtils.dipToPx(context, 52), UiUtils.dipToPx(context, 22), 0, 0);
                fParams.width = UiUtils.dipToPx(context, 45);
                holder.topBg.setImageResource(R.drawable.contribut_list_top_3);
            }
        }

        // Without a uid the method stops here, leaving the thank-you entry's visibility and
        // listener as they were.
        if (item.getUserInfo() == null || item.getUserInfo().getUid() == null) {
            return;
        }

        // The thank-you letter entry is only shown on the owner's own list, for other users
        if (UserManager.getInstance().getCurrentUid().equals(selfUid)
                && !item.getUserInfo().getUid().equals(selfUid)) {
            holder.gratitudeView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.gratitudeView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so a recycled row opens the chat for its current
        // item.
        if (holder.gratitudeView != null) {
            holder.gratitudeView.setOnClickListener(new GiftChatClickListener(this, item));

        }
    }

    /**
     * Shifts the 0-based position to a 1-based rank, picks text colors for the rank, kiss and
     * durian numbers by rank, then writes the rank.
     */
    private void setRankNumber(GiftViewHolder holder, int position) {
        position = position + 1;
        if (position == 1) {
            holder.rankNum.setTextColor(context.getResources().getColor(R.color.special_indicator_txt_color));
            holder.kissNum.setTextColor(context.getResources()
                    .getColor(R.color.special_indicator_txt_color));
            holder.durianNum.setTextColor(context.getResources()
                    .getColor(R.color.gift_durian_color));

        } else if (2 == position) {
            holder.rankNum.setTextColor(context.getResources().getColor(R.color.special_hot_rank_second_text_color));
            holder.kissNum.setTextColor(context.getResources()
                    .getColor(R.color.special_indicator_txt_color));
            holder.durianNum.setTextColor(context.getResources()
                    .getColor(R.color.gift_durian_color));

        } else if (3 == position) {
            holder.rankNum.setTextColor(context.getResources().getColor(R.color.special_hot_rank_third_text_color));
            holder.kissNum.setTextColor(context.getResources()
                    .getColor(R.color.special_indicator_txt_color));
            holder.durianNum.setTextColor(context.getResources()
                    .getColor(R.color.gift_durian_color));

        } else {
            holder.rankNum.setTextColor(context.getResources().getColor(R.color.common_gray_to_white));
            holder.kissNum.setTextColor(context.getResources().getColor(R.color.common_list_first_line_color));
            holder.durianNum.setTextColor(context.getResources().getColor(R.color.common_list_first_line_color));
        }

        // Ranks below 10 are zero-padded to two digits: position 3 becomes rank 4 and shows "04",
        // while position 9 becomes rank 10 and shows "10".
        if (position < 10) {
            holder.rankNum.setText("0" + position);
        } else {
            holder.rankNum.setText("" + position);
        }
    }

    /**
     * Binds avatar, name, user type and follow button, then sums up the gift counts shown on the
     * row.
     */
    private void bindUserInfo(GiftViewHolder holder, GiftContributionListItem item) {
        holder.avatar.setUser(item.getUserInfo());
        holder.avatar.setUserMeta("person", "homepageclick");
        if (item.getUserInfo() != null) {
            holder.nameView.setText(item.getUserInfo().getUserName());
        }
        holder.typeView.setUserType(item.getUserInfo());
        holder.followView.setData(item.getUserInfo());
        holder.followView.setStatParams("person", "followclick", null);

        List<BrowseGiftProtocol> giftInfos = item.getGiftInfo();
        // Counts start at zero, so a row with no gift info hides both icon pairs.
        int kissNum = 0;
        int DurianNum = 0;
        if (giftInfos != null) {
            // Gift type 1 is a kiss, gift type 3 is a durian
            for (BrowseGiftProtocol giftInfo : giftInfos) {
                if (1 == giftInfo.getGiftType()) {
                    // If a gift type appears more than once, the last entry's count is kept; types
                    // other than 1 and 3 are ignored.
                    kissNum = giftInfo.getGiftNum();
                } else if (3 == giftInfo.getGiftType()) {
                    DurianNum = giftInfo.getGiftNum();
                }
            }
        }

        // A zero count hides both icon and number, so a user with 4 kisses and no durians shows
        // only the kiss pair.
        if (0 != kissNum) {
            holder.kissNum.setText(CountFormatUtil.formatCount(context, kissNum));
            holder.kissIcon.setVisibility(View.VISIBLE);
            holder.kissNum.setVisibility(View.VISIBLE);
        } else {
            holder.kissIcon.setVisibility(View.GONE);
            holder.kissNum.setVisibility(View.GONE);
        }

        if (0 != DurianNum) {
            holder.durianNum.setText(CountFormatUtil.formatCount(context, DurianNum));
            holder.durianIcon.setVisibility(View.VISIBLE);
            holder.durianNum.setVisibility(View.VISIBLE);
        } else {
            holder.durianIcon.setVisibility(View.GONE);
            holder.durianNum.setVisibility(View.GONE);
        }

    }

    /**
     * A layout is inflated by view type only when there is no recycled view or it carries no
     * holder, and the holder caches every child lookup. Because getViewTypeCount returns 2, the
     * ListView passes back only views of the same type, so a reused holder matches its layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // items.get throws for a position outside the list, unlike getItem.
        final GiftContributionListItem item = items.get(position);
        GiftViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_gift_contribution_list_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_gift_contribution_list_item_top, parent, false);
            }

            holder = new GiftViewHolder();

            holder.rankNum = (TextView) convertView.findViewById(R.id.top_num_text_view);
            holder.kissNum = (TextView) convertView.findViewById(R.id.kiss_num);
            holder.durianNum = (TextView) convertView.findViewById(R.id.durian_num);

            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.user_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.typeView = (UserTypeView) convertView.findViewById(R.id.user_type);
            holder.followView = (FollowTextView) convertView.findViewById(R.id.follow_text);

            holder.durianIcon = (ImageView) convertView.findViewById(R.id.imageview_durian);
            holder.kissIcon = (ImageView) convertView.findViewById(R.id.imageview_kiss);
            holder.topBg = (ImageView) convertView.findViewById(R.id.top_view_bg);
            holder.gratitudeView = (TextView) convertView.findViewById(R.id.chat_gratitude);
            holder.divider = convertView.findViewById(R.id.diver);

            convertView.setTag(holder);

        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        // Type-1 rows get a rank number and top rows get their rank styling; both then share
        // bindUserInfo.
        if (item != null) {
            if (getItemViewType(position) == 1) {
                setRankNumber(holder, position);
            } else {
                applyTopRankStyle(holder, item, position);
            }

            bindUserInfo(holder, item);
        }
        return convertView;
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so each lookup happens once per
     * inflate.
     */
    class GiftViewHolder {
        public TextView rankNum;
        public TextView kissNum;
        public TextView durianNum;
        public AvatarImageView avatar;
        public TextView nameView;
        public UserTypeView typeView;
        public FollowTextView followView;
        public ImageView kissIcon;
        public ImageView durianIcon;
        public ImageView topBg;
        public TextView gratitudeView;
        public View divider;
    }
}
