/*
 * Waterfall-style grid adapter for a list of pictures, with one extra spacer cell after the last
 * picture. getView builds or reuses a row through its tagged ViewHolder, then fills author, browse
 * count, description and a badge chosen by the picture's extra value. It loads the image only when
 * the row is bound to a different picture. The add, clear and removal methods change the passed-in
 * list in place and refresh the view.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.CountFormatUtil;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.List;

/**
 * 瀑布流的适配器
 *
 */
public class WalterPicAdapter extends BaseAdapter {

    private Context context;
    private List<PicProtocol> picList;

    public WalterPicAdapter(Context context, List<PicProtocol> picList) {
        this.context = context;
        this.picList = picList;
    }

    /**
     * 清空图集
     */
    public void clearPics() {
        this.picList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 向图集中添加图片列表
     */
    public void addPics(List<PicProtocol> images) {
        picList.addAll(images);
        this.notifyDataSetChanged();
    }

    public void removePicsById(List<String> picIds) {
        boolean isRemoved = false;
        List<PicProtocol> pics = picList;
        // Walks backwards so removing index i does not shift the pictures still to be checked. A
        // null or empty id list skips the loop, which also stops once every id has been matched.
        for (int i = pics.size() - 1; i >= 0 && picIds != null && !picIds.isEmpty(); i--) {
            PicProtocol picProtocol = pics.get(i);
            for (String picId : picIds) {
                if (picId.equals(picProtocol.getPicId())) {
                    isRemoved = true;
                    // Each matched id is removed from the caller's list, so an id removes at most
                    // one picture. The break stops iterating over the id list that was just
                    // changed.
                    picIds.remove(picId);
                    pics.remove(i);
                    break;
                }
            }
        }
        // Refreshes only when something was removed, so ids not in the list cause no redraw.
        if (isRemoved) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前的 atlasPicModels
     */
    public List<AtlasPicModel> getAtlasPics() {
        // Builds a new AtlasModel from the current pictures on each call.
        return new AtlasModel(picList).getModels();
    }

    @Override
    public int getCount() {
        // The extra count is the spacer cell, for which getItem returns null.
        return picList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // 防止java.lang.ArrayIndexOutOfBoundsException
        if (position >= 0 && picList.size() > 0 && picList.size() > position) {
            return picList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View contentView = null;

        // The spacer is inflated fresh each time and gets no tag. If it later comes back as
        // convertView for a picture position, the tag check below inflates a new row.
        if (position >= picList.size()) {
            contentView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item_space, parent, false);
        } else {

            if (convertView == null || convertView.getTag() == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.new_walter_image_desc_layout, null);

                viewHolder.imageView = (DynamicHeightImageView) convertView.findViewById(R.id.with_grid_view_item_image);
                // 显示底部信息栏, 隐藏头像栏
                convertView.findViewById(R.id.item_bottom_view).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.item_bottom_avatar_view).setVisibility(View.GONE);
                viewHolder.manyPicNumView = (TextView) convertView.findViewById(R.id.many_pic_num);
                viewHolder.userNameView = (TextView) convertView.findViewById(R.id.walter_user_name);
                viewHolder.avatarView = (AvatarImageView) convertView.findViewById(R.id.walter_user_avatar);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.image_desc);
                viewHolder.ugcLayout = convertView.findViewById(R.id.ugc_layout);
                viewHolder.forkLayout = convertView.findViewById(R.id.fork_layout);
                viewHolder.forkTextView = (TextView) convertView.findViewById(R.id.fork_txt);
                viewHolder.userInfoLayout = convertView.findViewById(R.id.user_info_layout);
                viewHolder.browserNumView = (TextView) convertView.findViewById(R.id.browser_num_txt);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (null != viewHolder) {

                // Visibility is set in both author branches below, so a reused row does not keep
                // the previous picture's author.
                PicProtocol item = (PicProtocol) getItem(position);
                // 显示ugc作者
                if (item.getUserInfo() != null) {
                    viewHolder.ugcLayout.setVisibility(View.VISIBLE);
                    viewHolder.avatarView.setVisibility(View.VISIBLE);
                    viewHolder.avatarView.setUser(item.getUserInfo());
                    viewHolder.avatarView.refreshAvatar();
                    viewHolder.userNameView.setText(item.getUserInfo().getUserName());
                } else {
                    viewHolder.ugcLayout.setVisibility(View.GONE);
                    viewHolder.avatarView.setVisibility(View.GONE);
                }

                viewHolder.browserNumView.setText(CountFormatUtil.formatCount(context, item.getSetBrowseNum()));

                viewHolder.descView.setText(item.getDesc());
                // Extra value 0 shows the set-count label and hides the badge. A set count of 0
                // makes the label INVISIBLE rather than GONE, so it keeps its space; a count of 5
                // shows "5" followed by the R.string.zhang text.
                if (item.getExtra() == 0) {
                    viewHolder.manyPicNumView.setVisibility(View.VISIBLE);
                    viewHolder.forkLayout.setVisibility(View.GONE);
                    if (item.getSetNum() == 0) {
                        viewHolder.manyPicNumView.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.manyPicNumView.setText(String.valueOf(item.getSetNum()) + context.getString(R.string.zhang));
                        viewHolder.manyPicNumView.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewHolder.forkLayout.setVisibility(View.VISIBLE);
                    viewHolder.manyPicNumView.setVisibility(View.GONE);

                    // Value 1 gives the red badge with the fork_start text, and value 2 the purple
                    // badge with fork_fans.
                    if (item.getExtra() == 1) {
                        viewHolder.forkLayout.setBackgroundResource(R.drawable.bg_superscript_red);
                        viewHolder.forkTextView.setText(R.string.fork_start);
                    } else if (item.getExtra() == 2) {
                        viewHolder.forkLayout.setBackgroundResource(R.drawable.bg_superscript_purple);
                        viewHolder.forkTextView.setText(R.string.fork_fans);
                    }
                }

                // boundPic remembers the picture last loaded into this row, so rebinding the same
                // object skips the reset and the reload below.
                if (viewHolder.boundPic == null || viewHolder.boundPic != item) {
                    // Example: a 600 × 900 picture gives 900 / 600 = 1.5; a width of 0 or less
                    // falls back to 1.0 instead of dividing by zero.
                    double ratio = item.getWidth() > 0 ? ((double) item.getHeight() / item.getWidth()) : 1.0;
                    viewHolder.imageView.setHeightRatio(ratio);
                    // The background color comes from the position and the old drawable is
                    // cleared, so the previous picture is not shown while the new one loads.
                    viewHolder.imageView.setBackgroundColor(ColorUtil.getBackgroundColor(context, position));
                    viewHolder.imageView.setImageDrawable(null);

                    PicImageLoader.display(item, viewHolder.imageView, false, true);
                    viewHolder.boundPic = item;
                }
            }

            contentView = convertView;
        }

        return contentView;
    }

    class ViewHolder {
        private DynamicHeightImageView imageView;
        private TextView manyPicNumView;
        private TextView userNameView;
        private AvatarImageView avatarView;
        private View ugcLayout;
        private View userInfoLayout;
        private View forkLayout;
        private TextView forkTextView;
        private TextView browserNumView;
        private TextView descView;
        /**
         * The picture last bound to this row, compared by reference in getView.
         */
        private PicProtocol boundPic;
    }
}
