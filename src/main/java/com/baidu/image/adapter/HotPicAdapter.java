/*
 * Adapter for a hot picture ranking that leaves out the top picture and shows the rest as ranks 2
 * and up. The constructor keeps a full copy in allPics and removes the first entry from the
 * caller's own list, which then backs the adapter. Each row shows the picture, a rank badge, the
 * uploader's avatar and name, and a row of five stars built from the hot score. Tapping the user
 * info opens that user's page through UserInfoClickListener.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class HotPicAdapter extends BaseAdapter {

    Context context;

    public HotPicAdapter(Context context, List<PicProtocol> pics) {
        this.context = context;
        // The copy is made before the removal, so it still holds the first picture.
        this.allPics = new ArrayList<PicProtocol>(pics);
        // The first picture is dropped from the list, so ranks start at 2
        pics.remove(0);
        this.pics = pics;
    }

    private List<PicProtocol> allPics;
    private List<PicProtocol> pics;

    @Override
    public int getCount() {

        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && pics.size() > 0 && pics.size() > position) {
            return pics.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts a dimension resource to whole pixels by truncating the float size.
     */
    private int toPixels(int resId) {
        return (int) context.getResources().getDimension(resId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PicProtocol pic = pics.get(position);

        PicViewHolder holder;
        // Inflates and caches child views only when no holder-tagged view is recycled.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hot_beatuful_pic_item, parent, false);
            holder = new PicViewHolder();
            holder.picView = (DynamicHeightImageView) convertView
                    .findViewById(R.id.with_grid_view_item_image);
            holder.rankView = (TextView) convertView
                    .findViewById(R.id.top_num);
            holder.starContainer = (ViewGroup) convertView
                    .findViewById(R.id.like_num);
            holder.avatar = (AvatarImageView) convertView
                    .findViewById(R.id.user_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
            holder.infoView = convertView.findViewById(R.id.user_info);
            holder.rankBg = convertView.findViewById(R.id.top_num_bg);
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }
        // The background color depends on the position and shows until the picture loads; a height
        // ratio of 1 keeps the picture square.
        holder.picView.setBackgroundColor(ColorUtil.getBackgroundColor(context, position));
        holder.picView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.picView.setHeightRatio(1);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.rankView
                .getLayoutParams();
        // Positions 0 to 7 (ranks 2 to 9) take one left margin for the rank label, and positions
        // from 8 (rank 10) take found_rank_padding_top instead.
        if (position < 8) {
            layoutParams.setMargins(toPixels(R.dimen.found_hot_search_padding),
                    toPixels(R.dimen.found_tag_padding), 0, 0);
        } else {
            layoutParams.setMargins(toPixels(R.dimen.found_rank_padding_top),
                    toPixels(R.dimen.found_tag_padding), 0, 0);
        }
        // Only positions 0 and 1, which are ranks 2 and 3, get the orange badge; all later ranks
        // are grey.
        if (position >= 0 && position < 2) {
            holder.rankBg.setBackgroundResource(R.drawable.top_orange_corner);
        } else {
            holder.rankBg.setBackgroundResource(R.drawable.superscript_find_two_grey);
        }
        // Rank is position plus 2 because the first picture was removed: position 0 shows "2".
        holder.rankView.setText("" + (position + 2));
        holder.avatar.setUser(pic.getUserInfo());
        holder.nameView.setText(pic.getUserInfo().getUserName());
        // Stars are rebuilt on every bind because the container may come from a recycled row.
        holder.starContainer.removeAllViews();
        int hotScore = pic.getHotScore();
        // Scores above 5 are capped: a score of 7 gives five filled stars, and a score of 3 gives
        // three filled and two empty.
        if (hotScore > 5) hotScore = 5;

        int xingWH = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_border);
        int xingMR = context.getResources().getDimensionPixelSize(R.dimen.toplist_xing_margin_rl);
        // One LayoutParams instance, square at the border size with a right margin, is shared by
        // every star in this row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(xingWH, xingWH);
        params.setMargins(0, 0, xingMR, 0);

        // Filled stars for the hot score, empty stars up to five
        for (int i = 0; i < hotScore; i++) {
            ImageView item = new ImageView(context);
            item.setLayoutParams(params);
            item.setImageDrawable(context.getResources().getDrawable(R.drawable.xing1));
            holder.starContainer.addView(item);
        }
        if (hotScore < 5) {
            for (int i = 0; i < 5 - hotScore; i++) {
                ImageView item = new ImageView(context);
                item.setLayoutParams(params);
                item.setImageDrawable(context.getResources().getDrawable(R.drawable.xing2));
                holder.starContainer.addView(item);
            }
        }
        PicImageLoader.display(pic, holder.picView);
        // A new listener on each bind ties the click to this row's picture.
        holder.infoView.setOnClickListener(new UserInfoClickListener(this, pic));
        return convertView;
    }

    /**
     * Cached child views of one picture row, kept as the row's tag.
     */
    class PicViewHolder {
        public DynamicHeightImageView picView;
        public TextView rankView;
        public ViewGroup starContainer;
        public AvatarImageView avatar;
        public TextView nameView;
        public View infoView;
        public View rankBg;
    }
}
