/*
 * Backs a staggered list of pictures, ending with one spacer row. Each picture row shows a
 * thumbnail scaled by its height-to-width ratio, the uploader when present, a like bar, and either
 * a picture count or a colored badge chosen by getExtra. WalterViewHolder remembers the picture it
 * last showed, so rebinding the same object skips reloading the image.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.CommLikeLayout;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.List;

public class WalterImageAdapter extends BaseAdapter {

    private List<PicProtocol> picList;

    Context context;

    public WalterImageAdapter(Context c, List<PicProtocol> dataList) {
        super();
        this.context = c;
        this.picList = dataList;
    }

    public void clear() {
        picList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the list passed at construction, which this adapter shares with the caller.
     */
    public void addPics(List<PicProtocol> dataList) {
        picList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Walks backwards so that removing at i does not shift indices not yet visited. Each matched
     * id is removed from picIds, which is the caller's list, so one id removes at most one
     * picture, and the loop stops once picIds is empty. The list is only refreshed when something
     * was removed.
     */
    public void removePicsById(List<String> picIds) {
        boolean res = false;
        List<PicProtocol> models = picList;
        for (int i = models.size() - 1; i >= 0 && picIds != null && !picIds.isEmpty(); i--) {
            PicProtocol model = models.get(i);
            for (String pid : picIds) {
                if (pid.equals(model.getPicId())) {
                    res = true;
                    picIds.remove(pid);
                    models.remove(i);
                    break;
                }
            }
        }

        if (res) {
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new AtlasPicListModel from the current list on each call.
     */
    public List<AtlasPicModel> getAtlasModels() {
        AtlasPicListModel model = new AtlasPicListModel(picList);
        return model.getPics();
    }

    @Override
    public int getCount() {
        // One extra item for the footer space.
        return picList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the spacer position at the end.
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
        View view;
        // The spacer row is inflated each time instead of being recycled.
        if (position >= picList.size()) {
            view = LayoutInflater.from(context).inflate(R.layout.favorite_list_item_space, parent,
                    false);
        } else {
            WalterViewHolder viewHolder = null;
            // A view without a holder tag cannot be reused, so a new row is inflated and its
            // holder cached as the tag.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new WalterViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.new_walter_image_desc_layout, null);
                viewHolder.image = (DynamicHeightImageView) view
                        .findViewById(R.id.with_grid_view_item_image);
                view.findViewById(R.id.item_bottom_view).setVisibility(View.VISIBLE);
                viewHolder.picCount = (TextView) view.findViewById(R.id.many_pic_num);
                viewHolder.userName = (TextView) view.findViewById(R.id.walter_user_name);
                viewHolder.avatar = (AvatarImageView) view.findViewById(R.id.walter_user_avatar);
                viewHolder.desc = (TextView) view.findViewById(R.id.image_desc);
                viewHolder.ugcLayout = view.findViewById(R.id.ugc_layout);
                viewHolder.forkLayout = view.findViewById(R.id.fork_layout);
                viewHolder.forkText = (TextView) view.findViewById(R.id.fork_txt);
                viewHolder.userInfoLayout = view.findViewById(R.id.user_info_layout);
                viewHolder.likeLayout = (CommLikeLayout) view.findViewById(R.id.iv_like);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (WalterViewHolder) view.getTag();
            }

            if (viewHolder != null) {

                PicProtocol item = (PicProtocol) getItem(position);

                // Without user info the whole uploader area is hidden.
                if (item.getUserInfo() != null) {
                    viewHolder.ugcLayout.setVisibility(View.VISIBLE);
                    viewHolder.avatar.setUser(item.getUserInfo());
                    viewHolder.userName.setText(item.getUserInfo().getUserName());
                } else {
                    viewHolder.ugcLayout.setVisibility(View.GONE);
                }
                viewHolder.desc.setText(item.getDesc());
                viewHolder.likeLayout.bindPic(item, this, 1);
                viewHolder.likeLayout
                        .setOnClickListener(new LikeClickListener(
                                this, (RelativeLayout) viewHolder.userInfoLayout));
                // getExtra 0 shows the picture count, with INVISIBLE keeping its space when the
                // count is 0; for example, a count of 4 shows "4" followed by the zhang string. A
                // value of 1 shows the red badge with the fork_start text, and a value of 2 shows
                // the purple badge with fork_fans.
                if (item.getExtra() == 0) {
                    viewHolder.picCount.setVisibility(View.VISIBLE);
                    viewHolder.forkLayout.setVisibility(View.GONE);
                    if (item.getSetNum() == 0) {
                        viewHolder.picCount.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.picCount.setText(String.valueOf(item.getSetNum())
                                + context.getString(R.string.zhang));
                        viewHolder.picCount.setVisibility(View.VISIBLE);
                    }
                } else {

                    viewHolder.forkLayout.setVisibility(View.VISIBLE);
                    viewHolder.picCount.setVisibility(View.GONE);
                    if (item.getExtra() == 1) {
                        viewHolder.forkLayout.setBackgroundResource(R.drawable.bg_superscript_red);
                        viewHolder.forkText.setText(R.string.fork_start);
                    } else if (item.getExtra() == 2) {
                        viewHolder.forkLayout
                                .setBackgroundResource(R.drawable.bg_superscript_purple);
                        viewHolder.forkText.setText(R.string.fork_fans);
                    }

                }

                // Compares by identity: the same PicProtocol object skips the ratio, background
                // and image reload, while an equal but different object still reloads.
                boolean picResetFlag = true;
                if (viewHolder.boundPic != null) {
                    if (viewHolder.boundPic == item) {
                        picResetFlag = false;
                    }
                }

                if (picResetFlag) {
                    // Height over width; for example, 800 wide by 1200 high gives 1.5. A width of
                    // 0 or less has no usable ratio, so the row falls back to a square ratio of 1.
                    double picHeightScaled = item.getWidth() > 0 ? (double) item.getHeight() * 1.0
                            / (double) item.getWidth() : 1.0;
                    viewHolder.image.setHeightRatio(picHeightScaled);
                    // The color chosen by position shows until the thumbnail arrives.
                    viewHolder.image.setBackgroundColor(BgColorUtil.getBgColor(context, position));
                    viewHolder.image.setImageDrawable(null);
                    ImageLoader.display(item.getThumbnailUrl(), viewHolder.image);
                    viewHolder.boundPic = item;
                }

            }
        }

        return view;
    }

    /**
     * Views of one picture row, stored as the row's tag.
     */
    class WalterViewHolder {

        private TextView desc;

        private DynamicHeightImageView image;

        private TextView picCount;

        private TextView userName;

        private PicProtocol boundPic;// 记录界面上绑定的图片，复用时不必重新计算比例

        private AvatarImageView avatar;

        private View ugcLayout;

        private View forkLayout;

        private TextView forkText;

        private View userInfoLayout;

        private CommLikeLayout likeLayout;
    }

}
