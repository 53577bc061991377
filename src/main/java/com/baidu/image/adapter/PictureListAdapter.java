/*
 * Shows a favorites-style picture list, with one extra blank row after the last picture. Each
 * picture row shows a thumbnail whose height follows the picture's height-to-width ratio, plus the
 * uploader's avatar and name when user info is present. The list is kept by reference: getPics
 * returns it as it is, clear and addPics change it in place and refresh, and containsPicId
 * searches it for any of the given ids.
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
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.Iterator;
import java.util.List;

public class PictureListAdapter extends BaseAdapter {
    private List<PicProtocol> pics;
    private Context context;

    public PictureListAdapter(Context context, List<PicProtocol> pics) {
        this.context = context;
        this.pics = pics;
    }

    public void clear() {
        pics.clear();
        notifyDataSetChanged();
    }

    public void addPics(List<PicProtocol> pics) {
        this.pics.addAll(pics);
        notifyDataSetChanged();
    }


    /**
     * Returns true as soon as any given id equals the id of any picture in the list, by checking
     * every id for each picture in turn. A null or empty id list returns false without searching.
     */
    public boolean containsPicId(List<String> picId) {
        List<PicProtocol> temps = this.pics;
        if (picId == null || picId.isEmpty()) {
            return false;
        }
        int size = temps.size();
        for (int i = 0; i < size; i++) {
            PicProtocol temp = temps.get(i);
            Iterator<String> iterator = picId.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.equals(temp.getPicId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public List<PicProtocol> getPics() {
        return pics;
    }

    @Override
    public int getCount() {
        // The extra count is the trailing spacer row that getView returns for the index equal to
        // the list size.
        return pics.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the spacer position, and for any other index outside the list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= pics.size()) {
            // The spacer is inflated fresh every time and gets no tag, so when it comes back as
            // convertView the tag check below makes a new picture row instead of casting it.
            return LayoutInflater.from(context).inflate(R.layout.favorite_list_item_space, parent, false);
        }
        final PictureViewHolder viewHolder;
        PicProtocol pic = pics.get(position);
        if (null != convertView && convertView.getTag() != null) {
            viewHolder = (PictureViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item, parent, false);
            viewHolder = new PictureViewHolder();
            viewHolder.spaceLine = convertView.findViewById(R.id.space_line);
            viewHolder.image = (DynamicHeightImageView) convertView.findViewById(R.id.with_grid_view_item_image);
            viewHolder.avatar = (AvatarImageView) convertView.findViewById(R.id.user_avatar);
            viewHolder.imageInfo = (TextView) convertView
                    .findViewById(R.id.image_info_tv);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.userInfoContainer = (ViewGroup) convertView.findViewById(R.id.user_info_container);
            convertView.setTag(viewHolder);
        }

        // Both branches are needed because views are recycled, and a row without user info must
        // hide the avatar and name left from an earlier picture.
        if (pic.getUserInfo() != null) {
            viewHolder.userInfoContainer.setVisibility(View.VISIBLE);
            viewHolder.avatar.setUser(pic.getUserInfo());
            viewHolder.userName.setText(pic.getUserInfo().getUserName());
        } else {
            viewHolder.userInfoContainer.setVisibility(View.GONE);
        }

        // The space line and info text are always hidden in this list.
        viewHolder.spaceLine.setVisibility(View.GONE);
        viewHolder.imageInfo.setVisibility(View.GONE);
        // Background color by position shows behind the placeholder while the thumbnail loads.
        viewHolder.image.setBackgroundColor(BgColorUtil.getBgColor(context, position));
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The ratio is height over width. For example, a 600×400 picture gives 400 / 600 ≈ 0.67,
        // so the image view is two thirds as tall as it is wide.
        double widthHeightRatio = (double) pic.getHeight() * 1.0 / (double) pic
                .getWidth();
        viewHolder.image.setHeightRatio(widthHeightRatio);
        // The placeholder is reset before loading, so a recycled row does not flash the previous
        // thumbnail.
        viewHolder.image.setImageDrawable(new PlaceholderDrawable());

        ImageLoader.display(pic
                .getThumbnailUrl(), viewHolder.image);

        return convertView;
    }

    class PictureViewHolder {
        public View spaceLine;
        public DynamicHeightImageView image;
        public TextView imageInfo;
        public AvatarImageView avatar;
        public TextView userName;
        public ViewGroup userInfoContainer;
    }
}
