/*
 * Shows best pictures two per row, so each list row pairs the pictures at indexes 2·row and
 * 2·row+1. getCount turns the picture count into a row count, and getView picks both pictures for
 * a row, reuses or inflates a PairViewHolder, and binds each half. Each image gets a
 * LeftTagSearchListener or RightTagSearchListener that starts a tag search from its picture. clear
 * and addPics change the shared list in place and then refresh the rows.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.protocol.BestPic;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.List;

public class BestPicAdapter extends BaseAdapter {
    Context context;
    private List<BestPic> pics;

    /**
     * Horizontal gap in pixels, truncated to int. It is used three times across a row: left edge,
     * middle and right edge.
     */
    private int padding;

    public BestPicAdapter(Context context, List<BestPic> pics) {
        this.context = context;
        this.pics = pics;
        padding = (int) context.getResources().getDimension(
                R.dimen.favorite_info_padding_left);
    }

    public void clear() {
        pics.clear();
        notifyDataSetChanged();
    }

    /**
     * An empty batch returns without calling notifyDataSetChanged, so the list is not redrawn for
     * nothing.
     */
    public void addPics(List<BestPic> pics) {
        if (pics.size() > 0) {
            this.pics.addAll(pics);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Rounds up so an odd last picture still gets a row. For example, 5 pictures give (5+1)/2
        // = 3 rows, and 4 give 2. An empty list returns 0.
        if (pics.size() > 0) {
            return (pics.size() + 1) / 2;
        }
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the flat picture list by the given position, not by row pair, and returns null
        // when the position is out of range.
        if (position >= 0 && pics.size() > 0 && pics.size() > position) {
            return pics.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BestPic bestPic1 = null;
        // Each bound is checked on its own, so the last row of an odd-sized list gets a left
        // picture and a null right picture.
        if (position * 2 < pics.size()) {
            bestPic1 = pics.get(position * 2);
        }

        BestPic bestPic2 = null;
        if (position * 2 + 1 < pics.size()) {
            bestPic2 = pics.get(position * 2 + 1);
        }

        final PairViewHolder viewHolder;
        // Only views that carry a tag set below are reused, and anything else is inflated fresh.
        if (null != convertView && convertView.getTag() != null) {
            viewHolder = (PairViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.found_atlas_item, parent, false);
            viewHolder = new PairViewHolder();
            viewHolder.leftImage = (DynamicHeightImageView) convertView
                    .findViewById(R.id.with_grid_view_item_image);
            viewHolder.leftText = (TextView) convertView
                    .findViewById(R.id.image_info_tv);
            viewHolder.rightImage = (DynamicHeightImageView) convertView
                    .findViewById(R.id.with_grid_view_item_image_right);
            viewHolder.rightText = (TextView) convertView
                    .findViewById(R.id.image_info_tv_right);
            convertView.setTag(viewHolder);
        }

        // Listeners are replaced on every bind, so a recycled row never keeps the picture of the
        // row it showed before.
        viewHolder.leftImage.setOnClickListener(new LeftTagSearchListener(this,bestPic1));
        viewHolder.rightImage.setOnClickListener(new RightTagSearchListener(this,bestPic2));

        // Two equal columns fill the screen minus three gaps. For example, a 1080 px screen with
        // 30 px padding gives (1080 − 90) / 2 = 495 px per image.
        int width = (UiUtils.getScreenWidth(context) - padding * 3) / 2;
        viewHolder.leftImage.getLayoutParams().width = width;
        viewHolder.rightImage.getLayoutParams().width = width;

        if (bestPic1 != null) {
            viewHolder.leftText.setVisibility(View.VISIBLE);
            viewHolder.leftText.setText(bestPic1.getTagName());
        } else {
            // INVISIBLE rather than GONE keeps the empty half's space, so the left image stays in
            // its column.
            viewHolder.leftText.setVisibility(View.INVISIBLE);
        }
        if (bestPic2 != null) {
            viewHolder.rightText.setVisibility(View.VISIBLE);
            viewHolder.rightText.setText(bestPic2.getTagName());
        } else {
            viewHolder.rightText.setVisibility(View.INVISIBLE);
        }

        // The color is picked by row position, so both halves of a row share one background.
        viewHolder.leftImage.setBackgroundColor(BgColorUtil.getBgColor(context, position));
        viewHolder.leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A ratio of 1 makes each thumbnail square.
        viewHolder.leftImage.setHeightRatio(1d);
        //设置占位Drawable
        viewHolder.leftImage.setImageDrawable(new PlaceholderDrawable());

        if (bestPic1 != null) {
            viewHolder.leftImage.setVisibility(View.VISIBLE);
            ImageLoader.display(bestPic1.getThumbnailUrl(), viewHolder.leftImage);
        } else {
            // The placeholder is set above before this check, so a recycled view does not show an
            // old image while the new one loads.
            viewHolder.leftImage.setVisibility(View.INVISIBLE);
        }

        viewHolder.rightImage.setBackgroundColor(BgColorUtil.getBgColor(context, position));
        viewHolder.rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.rightImage.setHeightRatio(1d);
        //设置占位Drawable
        viewHolder.rightImage.setImageDrawable(new PlaceholderDrawable());
        if (bestPic2 != null) {
            viewHolder.rightImage.setVisibility(View.VISIBLE);
            ImageLoader.display(bestPic2.getThumbnailUrl(), viewHolder.rightImage);
        } else {
            viewHolder.rightImage.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Caches the two image and text views of a pair row, which are looked up once when the row is
     * inflated.
     */
    class PairViewHolder {
        public DynamicHeightImageView leftImage;
        public TextView leftText;
        public DynamicHeightImageView rightImage;
        public TextView rightText;
    }

}
