/*
 * Shows a grid of PicProtocol pictures, each sized from its own width and height ratio. The cell
 * also carries the uploader's avatar and name when present, and a checkmark driven by the
 * picture's flag. One spacer item is always appended after the pictures. clear, addPics and
 * removePicById change the list given to the constructor, since it is held by reference, then
 * notify the view. getPics hands out that same list.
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
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so the adapter and the
     * caller share one list.
     */
    private List<PicProtocol> pics = new ArrayList<PicProtocol>();
    
    public PicGridAdapter(Context context, List<PicProtocol> pics) {
        this.context = context;
        this.pics = pics;
    }

    public void clear() {
        pics.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing pictures; nothing stops duplicate ids.
     */
    public void addPics(List<PicProtocol> pics) {
        this.pics.addAll(pics);
        notifyDataSetChanged();
    }
    
    /**
     * Returns true as soon as any id in picIds matches any picture's id, scanning pictures × ids;
     * a null or empty picIds gives false without scanning.
     */
    public boolean containsPicId(List<String> picIds) {
        List<PicProtocol> pics = this.pics;
        if (picIds == null || picIds.isEmpty()) {
            return false;
        }
        final int size = pics.size();
        for (int i = 0; i < size; i++) {
            PicProtocol pic = pics.get(i);
            for (String picId : picIds) {
                if (picId.equals(pic.getPicId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops every picture with the given id.
     */
    public void removePicById(String picId) {
        // Walks backwards so remove(i) only shifts entries already checked; every entry with a
        // matching id goes. A null id removes nothing, but the view is still notified.
        for (int i = pics.size() - 1; i >= 0; i--) {
            if (picId != null && picId.equals(pics.get(i).getPicId())) {
                pics.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PicProtocol> getPics() {
        return pics;
    }

    /**
     * With 4 pictures the count is 5, and position 4 is the spacer.
     */
    @Override
    public int getCount() {
        // 末尾多一个间隔项
        return pics.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Null for the spacer position and for any index outside the list.
        return position >= 0 && pics.size() > 0 && pics.size() > position ? pics
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final FavoriteViewHolder holder;
        final int itemPosition = position;
        // The spacer is inflated fresh on each call and carries no tag, so it is never taken as a
        // recyclable picture cell below.
        if (itemPosition >= pics.size()) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.favorite_list_item_space, parent, false);
        } else {
            PicProtocol itemPic = pics.get(itemPosition);
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (FavoriteViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(
                        R.layout.favorite_list_item, parent, false);
                holder = new FavoriteViewHolder();
                holder.spaceLine = view.findViewById(R.id.space_line);
                holder.image = (DynamicHeightImageView) view
                        .findViewById(R.id.with_grid_view_item_image);
                // 头像
                holder.avatar = (AvatarImageView) view.findViewById(R.id.user_avatar);
                holder.checkmark = (ImageView) view.findViewById(R.id.checkmark);
                // 图片来源
                holder.infoText = (TextView) view.findViewById(R.id.image_info_tv);
                holder.userName = (TextView) view.findViewById(R.id.user_name);
                holder.infoContainer = (ViewGroup) view.findViewById(R.id.user_info_container);
                view.setTag(holder);
            }

            // 填用户信息
            if (itemPic.getUserInfo() != null) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.infoContainer.setVisibility(View.VISIBLE);
                holder.avatar.setUser(itemPic.getUserInfo());
                holder.avatar.resetBorder();
                holder.userName.setText(itemPic.getUserInfo().getUserName());
            } else {
                holder.infoContainer.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.GONE);
            }

            // 填选中状态
            if (itemPic.getFlag() == 1) {
                holder.checkmark.setSelected(true);
                holder.checkmark.setVisibility(View.VISIBLE);
            } else if (itemPic.getFlag() == -1) {
                holder.checkmark.setSelected(false);
                holder.checkmark.setVisibility(View.VISIBLE);
            } else {
                holder.checkmark.setVisibility(View.GONE);
            }
            
            // 隐藏无用view
            holder.spaceLine.setVisibility(View.GONE);
            holder.infoText.setVisibility(View.GONE);
            // 根据原图的原始尺寸进行图片
            holder.image.setBackgroundColor(
                    ColorUtil.getBackgroundColor(context, itemPosition));
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height ratio is height / width, e.g. 800 by 600 pixels gives 600 * 1.0 / 800 = 0.75;
            // when width is 0 or less the ratio is left unchanged.
            if (itemPic.getWidth() > 0) {
                double ratio = itemPic.getHeight() * 1.0 / itemPic.getWidth();
                holder.image.setHeightRatio(ratio);
            }
            // Clears the image left from a recycled cell before PicImageLoader fills it.
            holder.image.setImageDrawable(new PlaceholderDrawable());
            
            PicImageLoader.display(itemPic, holder.image);
        }

        return view;
    }

    /**
     * Views of one picture cell, found once and stored as the cell's tag.
     */
    class FavoriteViewHolder {
        public AvatarImageView avatar;
        public TextView infoText;
        public DynamicHeightImageView image;
        public View spaceLine;
        public ViewGroup infoContainer;
        public ImageView checkmark;
        public TextView userName;
    }
}
