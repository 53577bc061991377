/*
 * Shows hot search words as ranked tiles. Each row holds an image loaded from the entry's URL, the
 * word, its search count with a suffix string, and a rank badge numbered from 1. Rows are recycled
 * through a tagged holder, and each bind attaches a new HotSearchClickListener that opens search
 * results for that row's word.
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
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.protocol.HotSearch;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.List;

/**
 * 热门搜索Adapter
 *
 */
public class HotSearchAdapter extends BaseAdapter {

    /**
     * Package-visible so HotSearchClickListener can log statistics and start activities with it.
     */
    Context context;
    /**
     * Held by reference, so changes the caller makes to this list show up here.
     */
    private List<HotSearch> searches;

    public HotSearchAdapter(Context context,
                            List<HotSearch> searches) {
        this.context = context;
        this.searches = searches;
    }

    @Override
    public int getCount() {
        return searches.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a negative or too-large position and for an empty list, instead of
        // throwing.
        return position >= 0 && searches.size() > 0 ? ((searches.size() > position) ? searches
                .get(position) : null) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        HotSearchViewHolder wicViewHolder = null;
        final HotSearch item = searches.get(position);
        // A recycled row is reused only when it carries a holder tag. Otherwise the layout is
        // inflated and its views are cached in a new holder.
        if (view != null && ((view.getTag()) != null)) {
            wicViewHolder = (HotSearchViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.hot_search_item, parent, false);
            wicViewHolder = new HotSearchViewHolder();
            wicViewHolder.image = (DynamicHeightImageView) view
                    .findViewById(R.id.with_grid_view_item_image);
            wicViewHolder.infoText = (TextView) view
                    .findViewById(R.id.image_info_tv);
            wicViewHolder.rankText = (TextView) view.findViewById(R.id.top_num);
            wicViewHolder.rankBackground = view.findViewById(R.id.top_num_bg);
            wicViewHolder.searchNumText = (TextView) view.findViewById(R.id.search_num_text);
            view.setTag(wicViewHolder);
        }

        // A new listener on each bind makes a recycled row open the word it shows now.
        view.setOnClickListener(new HotSearchClickListener(this,item));

        wicViewHolder.image.setBackgroundColor(BgColorUtil.getBgColor(
                context, position));
        wicViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        wicViewHolder.infoText.setText(item.getWord());

        wicViewHolder.searchNumText.setText(item.getSearchNum() + context.getResources().getString(R.string.hot_search_num_end));

        wicViewHolder.image.setHeightRatio(1.0);
        // A recycled row's old image is replaced by a placeholder before the new load starts.
        wicViewHolder.image.setImageDrawable(new PlaceholderDrawable());

        FrameLayout.LayoutParams locParams = (FrameLayout.LayoutParams) wicViewHolder.rankText.getLayoutParams();
        // Positions 0 to 8 show ranks 1 to 9 and use found_hot_search_padding. From position 9 the
        // rank is 10 or more, and the margin is found_rank_padding_top.
        if(position < 9) {
            locParams.setMargins(getDimensionPx(R.dimen.found_hot_search_padding),
                    getDimensionPx(R.dimen.found_tag_padding), 0, 0);
        }else {
            locParams.setMargins(getDimensionPx(R.dimen.found_rank_padding_top),
                    getDimensionPx(R.dimen.found_tag_padding), 0, 0);
        }

        // The top three rows get the green badge; all others get grey.
        if(position < 3) {
            wicViewHolder.rankBackground.setBackgroundResource(R.drawable.superscript_find_two_green);
        }else {
            wicViewHolder.rankBackground.setBackgroundResource(R.drawable.superscript_find_two_grey);
        }
        // Ranks count from 1: position 0 shows "1" and position 9 shows "10".
        wicViewHolder.rankText.setText(position + 1 + "");
        ImageLoader.display(item.getUrl(), wicViewHolder.image);
        return view;
    }

    class HotSearchViewHolder {
        public DynamicHeightImageView image;
        public TextView infoText;
        public TextView rankText;
        public TextView searchNumText;
        public View rankBackground;
    }

    /**
     * getDimension returns a float pixel size, and the cast truncates it rather than rounding.
     */
    private int getDimensionPx(int paramId) {
        return (int) context.getResources().getDimension(paramId);
    }
}
