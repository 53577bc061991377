/*
 * Lays out a list of BestPic as rows of two square cells, pictures 2n and 2n+1 going into row n.
 * getView picks the pair for a row, reuses or inflates the row layout with its AtlasViewHolder,
 * and binds each cell. Binding sets the cell's width from the screen width, shows the picture's
 * tag name and starts an async thumbnail load. The load goes through PicImageLoader when the
 * picture has a thumb body position, and through ImageLoaderFacade otherwise. A missing right
 * picture in the last row leaves that cell invisible but still laid out.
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
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.protocol.BestPic;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.List;

/**
 *  用于图集中相册的adapter
 * 
 *
 */
public class AtlasAdapter extends BaseAdapter {
    Context context;
    /**
     * Read once from a dimension resource; getView subtracts it three times from the screen width
     * before halving.
     */
    private int horizontalPadding;
    /**
     * Kept by reference, so changes the caller makes to this list show up on the next layout pass.
     */
    private List<BestPic> pics;

    public AtlasAdapter(Context context, List<BestPic> pics) {
        this.context = context;
        this.pics = pics;
        horizontalPadding = (int) context.getResources().getDimension(R.dimen.favorite_info_padding_left);
    }

    @Override
    public int getCount() {
        // Rows are half the picture count rounded up: 5 pictures give (5+1)/2 = 3 rows, the last
        // holding only a left picture; 0 pictures give 0 rows.
        return pics.size() > 0 ? (pics.size() + 1) / 2 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up pics directly by the given index, returning null when it is outside the list.
        return position >= 0 && pics.size() > 0 && pics.size() > position ?
                pics.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final AtlasViewHolder holder;

        final BestPic leftPic;
        final BestPic rightPic;
        // Row n uses indices 2n and 2n+1: with 5 pictures, row 2 gets index 4 on the left, and
        // index 5 is out of range, so right is null.
        if (position * 2 < pics.size()) {
            leftPic = pics.get(position * 2);
        } else {
            leftPic = null;
        }

        if (position * 2 + 1 < pics.size()) {
            rightPic = pics.get(position * 2 + 1);
        } else {
            rightPic = null;
        }

        // A recycled row is reused only when it carries a holder tag; otherwise a fresh row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            holder = (AtlasViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.found_atlas_item, parent, false);
            holder = new AtlasViewHolder();
            // 图片
            holder.leftImage = (DynamicHeightImageView)
                    view.findViewById(R.id.with_grid_view_item_image);
            // 相册标签
            holder.leftInfo = (TextView) view.findViewById(R.id.image_info_tv);
            holder.rightImage = (DynamicHeightImageView)
                    view.findViewById(R.id.with_grid_view_item_image_right);
            holder.rightInfo = (TextView) view.findViewById(R.id.image_info_tv_right);
            view.setTag(holder);
        }

        // Listeners are rebuilt on every bind so they carry this row's pictures rather than those
        // of a recycled row; either picture may be null.
        holder.leftImage.setOnClickListener(new PicSearchClickListener(this, leftPic));
        holder.rightImage.setOnClickListener(new AlbumSearchClickListener(this, rightPic));
        // Each cell takes half of what is left after three paddings, e.g. screen 1080 and padding
        // 30 give (1080 - 90) / 2 = 495 pixels.
        int width = (UiUtils.getScreenWidth(context) - horizontalPadding * 3) / 2;
        holder.leftImage.getLayoutParams().width = width;
        holder.rightImage.getLayoutParams().width = width;
        if (leftPic != null) {
            holder.leftInfo.setVisibility(View.VISIBLE);
            holder.leftInfo.setText(leftPic.getTagName());
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so an unpaired last row keeps
            // the same layout.
            holder.leftInfo.setVisibility(View.INVISIBLE);
        }

        if (rightPic != null) {
            holder.rightInfo.setVisibility(View.VISIBLE);
            holder.rightInfo.setText(rightPic.getTagName());
        } else {
            holder.rightInfo.setVisibility(View.INVISIBLE);
        }

        // Background colour is chosen by row position, so both cells of a row share it while the
        // image loads.
        holder.leftImage.setBackgroundColor(
                ColorUtil.getBackgroundColor(context, position));
        holder.leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A height ratio of 1.0 makes the cell square whatever the picture's real size.
        holder.leftImage.setHeightRatio(1.0);
        // The placeholder replaces any image left from a recycled row before the new load
        // finishes.
        holder.leftImage.setImageDrawable(new PlaceholderDrawable());
        if (leftPic != null) {
            holder.leftImage.setVisibility(View.VISIBLE);
            // With a thumb body position, a PicProtocol is built from the thumbnail URL, body
            // position and thumb body position for PicImageLoader; without it, the plain thumbnail
            // is loaded at the facade's thumb size.
            if (leftPic.getThumbBodyPos() != null) {
                PicProtocol picProtocol = new PicProtocol();
                picProtocol.setThumbnailUrl(leftPic.getThumbnailUrl());
                picProtocol.setBodyPos(leftPic.getBodyPos());
                picProtocol.setThumbBodyPos(leftPic.getThumbBodyPos());
                PicImageLoader.display(picProtocol,holder.leftImage);
            } else {
                ImageLoaderFacade.displayImage(leftPic.getThumbnailUrl(), holder.leftImage, ImageLoaderFacade.getThumbSize());
            }
        } else {
            holder.leftImage.setVisibility(View.INVISIBLE);
        }

        // Right cell gets the same treatment as the left, with the row's colour, square ratio and
        // placeholder.
        holder.rightImage.setBackgroundColor(
                ColorUtil.getBackgroundColor(context, position));
        holder.rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.rightImage.setHeightRatio(1.0);
        holder.rightImage.setImageDrawable(new PlaceholderDrawable());
        if (rightPic != null) {
            holder.rightImage.setVisibility(View.VISIBLE);
            if (rightPic.getThumbBodyPos() != null) {
                PicProtocol picProtocol = new PicProtocol();
                picProtocol.setThumbnailUrl(rightPic.getThumbnailUrl());
                picProtocol.setBodyPos(rightPic.getBodyPos());
                picProtocol.setThumbBodyPos(rightPic.getThumbBodyPos());
                PicImageLoader.display(picProtocol,holder.rightImage);
            } else {
                ImageLoaderFacade.displayImage(rightPic.getThumbnailUrl(), holder.rightImage, ImageLoaderFacade.getThumbSize());
            }
        } else {
            holder.rightImage.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Holds the two image cells and their labels of one row; stored as the row view's tag for
     * reuse.
     */
    class AtlasViewHolder {
        public DynamicHeightImageView leftImage;
        public TextView leftInfo;
        public DynamicHeightImageView rightImage;
        public TextView rightInfo;
    }
}
