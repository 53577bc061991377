/*
 * Backs a ranked picture list. The constructor drops the first picture from the caller's list, and
 * getView binds each remaining picture to a recycled row with an image, a rank badge, the poster's
 * avatar and name, and five star slots filled according to the hot score. Clicking the user info
 * area opens that user's profile through HotBeautifulUserClickListener.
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
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门美图Adapter
 *
 */
public class HotBeautifulPicAdapter extends BaseAdapter {

    /**
     * Package-visible so HotBeautifulUserClickListener can use it to start the profile activity.
     */
    Context context;
    private List<PicProtocol> items;
    /**
     * Copy of the full list taken before the first entry is removed, so unlike items it still
     * holds the first picture.
     */
    private List<PicProtocol> allItems;

    public HotBeautifulPicAdapter(Context context,
                                  List<PicProtocol> allItems) {
        this.context = context;
        // The copy must come before remove(0). The caller's own list loses its first element and
        // becomes items, so the caller sees the removal too. An empty list makes remove(0) throw
        // IndexOutOfBoundsException.
        this.allItems = new ArrayList<PicProtocol>(allItems);
        allItems.remove(0);
        this.items = allItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a negative or too-large position and for an empty list, instead of
        // throwing.
        return position >= 0 && items.size() > 0 ? ((items.size() > position) ? items
                .get(position) : null) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BeautifulPicViewHolder picViewHolder = null;

        final PicProtocol item = items.get(position);

        // A recycled row is reused only when it carries a holder tag. Otherwise the layout is
        // inflated and its child views are cached in a new holder.
        if (view != null && ((view.getTag()) != null)) {
            picViewHolder = (BeautifulPicViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.hot_beatuful_pic_item, parent, false);
            picViewHolder = new BeautifulPicViewHolder();
            picViewHolder.image = (DynamicHeightImageView) view
                    .findViewById(R.id.with_grid_view_item_image);
            picViewHolder.rankText = (TextView) view.findViewById(R.id.top_num);
            picViewHolder.rankBackground = view.findViewById(R.id.top_num_bg);
            picViewHolder.likeContainer = (ViewGroup) view.findViewById(R.id.like_num);
            picViewHolder.avatarView = (AvatarImageView) view.findViewById(R.id.user_avatar);
            picViewHolder.nameText = (TextView) view.findViewById(R.id.user_name);
            picViewHolder.infoView = view.findViewById(R.id.user_info);
            view.setTag(picViewHolder);
        }

        picViewHolder.image.setBackgroundColor(BgColorUtil.getBgColor(
                context, position));

        picViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picViewHolder.image.setHeightRatio(1.0);

        FrameLayout.LayoutParams locParams = (FrameLayout.LayoutParams) picViewHolder.rankText.getLayoutParams();

        // Positions 0 to 7 show ranks 2 to 9 and get the found_hot_search_padding left margin.
        // From position 8 the rank is 10 or more, and the margin is found_rank_padding_top.
        if(position < 8) {
            locParams.setMargins(getDimensionPx(R.dimen.found_hot_search_padding),
                    getDimensionPx(R.dimen.found_tag_padding), 0, 0);
        }else {
            locParams.setMargins(getDimensionPx(R.dimen.found_rank_padding_top),
                    getDimensionPx(R.dimen.found_tag_padding), 0, 0);
        }

        // Only the first two rows, ranks 2 and 3, get the orange badge; the rest get grey.
        if(position < 2) {
            picViewHolder.rankBackground.setBackgroundResource(R.drawable.top_orange_corner);
        }else {
            picViewHolder.rankBackground.setBackgroundResource(R.drawable.superscript_find_two_grey);
        }

        // Ranks start at 2: position 0 shows "2" and position 5 shows "7".
        picViewHolder.rankText.setText(position + 2 + "");
        picViewHolder.avatarView.setUser(item.getUserInfo());
        picViewHolder.nameText.setText(item.getUserInfo().getUserName());

        //设置标图显示
        picViewHolder.likeContainer.removeAllViews();
        // The star row is emptied first so a recycled row drops its old icons. The score is then
        // capped at 5 filled stars, and the remaining 5 - score slots get empty stars; for
        // example, score 3 gives 3 xing1 and 2 xing2 icons.
        int iHotNum = item.getHotScore();
        if (iHotNum > 5) {
            iHotNum = 5;
        }

        int lightSize = context.getResources().getDimensionPixelSize(
                R.dimen.toplist_xing_border);
        int rightMargin = context.getResources().getDimensionPixelSize(
                R.dimen.toplist_xing_margin_rl);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(lightSize, lightSize);
        // All star icons share this one LayoutParams, sized lightSize square with a right margin
        // between icons.
        params.setMargins(0, 0, rightMargin, 0);
        for (int num = 0; num < iHotNum; num++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.xing1));
            picViewHolder.likeContainer.addView(imageView);
        }

        if (iHotNum < 5) {
            for (int num = 0; num < 5 - iHotNum; num++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(params);
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.xing2));
                picViewHolder.likeContainer.addView(imageView);
            }
        }

        // 可以使用ImageLoader加载图片
        ImageLoader.display(item.getObjUrl(), picViewHolder.image);

        // A new listener on each bind ties the click to this row's current picture, not to one a
        // recycled view showed earlier.
        picViewHolder.infoView.setOnClickListener(new HotBeautifulUserClickListener(this,item));
        return view;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class BeautifulPicViewHolder {
        public DynamicHeightImageView image;
        public TextView rankText;
        public View rankBackground;
        public ViewGroup likeContainer;
        public AvatarImageView avatarView;
        public TextView nameText;
        public View infoView;
    }

    /**
     * getDimension returns a float pixel size, and the cast truncates it, whereas
     * getDimensionPixelSize would round.
     */
    private int getDimensionPx(int paramId) {
        return (int) context.getResources().getDimension(paramId);
    }
}
