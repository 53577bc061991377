/*
 * Backs a list of popular users, one row each, with a ViewHolder cached in each row's tag. Rows
 * get a rank label, avatar, name, user type, a single line of thumbnails, a five-star popularity
 * rating and a follow button. addPersons appends entries and refreshes the list. updateFollowState
 * changes the follow flag of the first entry with a given uid and refreshes.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.model.PicItem;
import com.baidu.image.protocol.HotPersonalProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.FollowTextView;
import com.baidu.image.view.SingleLineImagelayout;
import com.baidu.image.view.UserTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气用户列表adapter，前三位有特殊的字体颜色
 */
public class RedPersonAdapter extends BaseAdapter {

    /**
     * Rows in display order; getView indexes it directly by position.
     */
    private List<HotPersonalProtocol> persons;

    Context context;

    // 内容块的宽度
    private int contentWidth;

    public RedPersonAdapter(Context context) {
        this.persons = new ArrayList();
        this.context = context;
        // Screen width minus the padding on both sides; with a 1080 px screen and 24 px padding it
        // is 1032 px, the widest the thumbnail line may be.
        this.contentWidth = ScreenUtils.getScreenWidth() - (context.getResources().getDimensionPixelSize(R.dimen.found_user_image_padding) * 2);

    }

    /**
     * The list view is not notified here, so rows update on the next notify, for example from
     * addPersons.
     */
    public void clear() {
        persons.clear();

    }

    public void addPersons(List<HotPersonalProtocol> newPersons) {
        persons.addAll(newPersons);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        // Any position outside the list gives null.
        if (position >= 0 && persons.size() > 0 && persons.size() > position) {
            return persons.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int id) {
        // The row id is simply its position.
        return id;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        HotPersonalProtocol hp = persons.get(i);
        ViewHolder holder;

        // A recycled view is reused only if it carries a holder; otherwise a new row is inflated.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.red_person_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.rankText1 = (TextView) view.findViewById(R.id.top_num_text_view1);
            holder.rankText2 = (TextView) view.findViewById(R.id.top_num_text_view2);
            holder.avatarView = (AvatarImageView) view.findViewById(R.id.user_avatar);
            holder.nameView = (TextView) view.findViewById(R.id.user_name);
            holder.userTypeView = (UserTypeView) view.findViewById(R.id.user_type);
            holder.hotNumContainer = (ViewGroup) view.findViewById(R.id.hot_num);
            holder.followTextView = (FollowTextView) view.findViewById(R.id.follow_text);
            holder.hotPersonalGrid = (SingleLineImagelayout) view.findViewById(R.id.hot_personal_grid);
            // 最宽为内容块的宽度
            holder.hotPersonalGrid.setTotalWidth(contentWidth);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 设置人气数字
        int rankNum = 0;
        // A row without user info stays in place but is invisible, and none of its fields are
        // rebound.
        view.setVisibility(hp.getUserInfo() != null ? View.VISIBLE : View.INVISIBLE);
        if (hp.getUserInfo() != null) {
            rankNum = hp.getUserInfo().getRankValue();

            // 为前三名设置特殊的字体颜色
            if (0 == i) {
                holder.rankText1.setTextColor(context.getResources().getColor(R.color.special_indicator_txt_color));
            } else if (1 == i) {
                holder.rankText1.setTextColor(context.getResources().getColor(R.color.special_hot_rank_second_text_color));
            } else if (2 == i) {
                holder.rankText1.setTextColor(context.getResources().getColor(R.color.special_hot_rank_third_text_color));
            }
            // rankText1 always gets a leading zero, so rank 2 shows "02".
            holder.rankText1.setText("0" + rankNum);

                // rankText2 pads to two digits: rank 7 shows "07" and rank 12 shows "12".
                if (rankNum < 10) {
                    holder.rankText2.setText("0" + rankNum + "");
                } else {
                    holder.rankText2.setText(rankNum + "");
                }
                // Ranks 1 to 3 show the colored label and higher ranks show the plain label; only
                // one of the two is visible.
                if (rankNum < 4) {
                    holder.rankText1.setVisibility(View.VISIBLE);
                    holder.rankText2.setVisibility(View.INVISIBLE);
                } else {
                    holder.rankText1.setVisibility(View.INVISIBLE);
                    holder.rankText2.setVisibility(View.VISIBLE);
                }

            // 设置头像
            holder.avatarView.setUser(hp.getUserInfo());

            // 设置用户名
            holder.nameView.setText(hp.getUserInfo().getUserName());

            holder.userTypeView.setUserType(hp.getUserInfo());

            // 设置图片
            List<PicItem> picInfos = new ArrayList<PicItem>();

            // With no picture info, an empty list is passed to the grid.
            if (hp.getPicInfo() != null) {
                for (int y = 0; y < hp.getPicInfo().size(); y++) {
                    PicProtocol pic = hp.getPicInfo().get(y);
                    picInfos.add(new PicItem(pic.getThumbnailUrl(), pic.getWidth(), pic.getHeight()));
                }
            }
            holder.hotPersonalGrid.setImagesData(picInfos);

            // 设置人气星星数
            holder.hotNumContainer.removeAllViews();

            // The hot score is capped at five stars; a score of 3 gives three filled stars and two
            // empty ones, and a score of 8 gives five filled stars.
            int hot = hp.getUserInfo().getHotScore();
            int starCount = hot > 5 ? 5 : hot;

            int xingwidth = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_border);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_margin_rl);
            // One LayoutParams instance is shared by every star in the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(xingwidth, xingwidth);
            lp.setMargins(0, 0, padding, 0);
            for (int s = 0; s < starCount; s++) {
                ImageView iv = new ImageView(context);// 实例化LinearLayout中的组件类
                iv.setLayoutParams(lp);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.xing1));
                holder.hotNumContainer.addView(iv);
            }
            if (starCount < 5) {
                for (int s = 0; s < (5 - starCount); s++) {
                    ImageView iv = new ImageView(context);// 实例化LinearLayout中的组件类
                    iv.setLayoutParams(lp);
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.xing2));
                    holder.hotNumContainer.addView(iv);
                }
            }

            // 设置关注状态
            holder.followTextView.setData(hp.getUserInfo());
            // Each bind attaches a new listener that holds this adapter.
            holder.followTextView.setOnClickListener(new RedPersonFollowListener(this));

        }

        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView rankText1;
        public TextView rankText2;
        public AvatarImageView avatarView;
        public TextView nameView;
        public UserTypeView userTypeView;
        public ViewGroup hotNumContainer;
        public FollowTextView followTextView;
        public SingleLineImagelayout hotPersonalGrid;
    }

	/**
	 * Stops at the first entry whose uid matches, and notifies only then; userId must not be null.
	 */
	public void updateFollowState(String userId, int status) {
		for (HotPersonalProtocol hp : persons) {
			if (userId.equals(hp.getUserInfo().getUid())) {
				hp.getUserInfo().setMyFollow(status);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
