/*
 * Backs a waterfall feed whose rows mix four kinds of item: pictures, related-search word blocks,
 * VIP user blocks and activity cards. The items live in the list inside dataModel. appendModels
 * adds a page of results, then one related-search block and one VIP block, each taken from a paged
 * queue that it cycles through on successive pages. getItemViewType maps each item's class to one
 * of the SearchResultModel state constants, which here serve only as view type codes. getView
 * inflates and binds the matching layout and caches child views in a holder for each type.
 * removePicById takes out pictures or picture sets that belong to the current user.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.logic.RsPagedList;
import com.baidu.image.logic.UserInfoPagedList;
import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.RSModel;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.model.VipModel;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.view.RsLayout;
import com.baidu.image.view.VipLayout;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.ArrayList;
import java.util.List;

public class BrowseHomeRecommentAdapter extends BaseAdapter {
    Context context;

    private LayoutInflater inflater;

    private SearchResultModel dataModel = new SearchResultModel();

    /**
     * Index of the last related-search page used; -1 means none yet, so the first append takes
     * page 0.
     */
    private int rsIndex = -1;
    private int vipIndex = -1;

    /**
     * Paged sources of related-search and VIP blocks, taken from the first appended model after a
     * reset and then reused for later pages.
     */
    private RsPagedList rsQueue = null;
    private UserInfoPagedList vipQueue = null;
    // 活动
    private ActiveModel activeModel = null;

    /**
     * getView shows each picture's bottom view only while this key still equals its default value;
     * any other key set through setBottomViewKey hides it.
     */
    private String bottomViewKey = "browsehomerecommentadapter_bottom_view_visilty";

    public void setBottomViewKey(String key) {
        this.bottomViewKey = key;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    int pageSize = 10;

    /**
     * Expects a single picture id or a comma-separated list. Only items owned by the current user
     * are searched, and the first id is matched against the pictures inside a set. With more than
     * one id the whole set item is removed, and with one id only that picture leaves the set. A
     * single-picture item is removed when its id equals the whole argument. The search stops at
     * the first match and redraws only if something changed.
     */
    public void removePicById(String pic_id) {

        if (TextUtils.isEmpty(pic_id)) {
            return;
        }
        int count = this.getCount();
        boolean isChanged = false;
        String[] picIds = pic_id.split(",");

        if (picIds == null || picIds.length == 0) {
            return;
        }
        // count is read before the loop, and every removal is followed by a break, so the
        // shortened list is never indexed past its end.
        for (int i = 0; i < count; i++) {
            Object item = getItem(i);
            if (item instanceof PicProtocol) {
                PicProtocol obj = (PicProtocol) item;
                if (UserManager.isCurrentUser(obj.getUserInfo())) {
                    List<PicProtocol> objList = obj.getObjList();
                    if (objList != null) {
                        String id = picIds[0];
                        int setCount = objList.size();
                        boolean isExist = false;
                        for (int j = 0; j < setCount; j++) {
                            PicProtocol pic = objList.get(j);
                            if (id.equals(pic.getPicId())) {
                                // For example, "a,b" removes the whole set that contains picture
                                // a, while "a" removes only picture a from that set.
                                if (picIds.length > 1) {
                                    getItems().remove(i);
                                } else {
                                    objList.remove(j);
                                }
                                isChanged = true;
                                isExist = true;
                                break;
                            }
                        }
                        if (isExist) {
                            break;
                        }
                    } else {
                        if (pic_id.equals(obj.getPicId())) {
                            getItems().remove(i);
                            isChanged = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isChanged) {
            notifyDataSetChanged();
        }
    }

    public BrowseHomeRecommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    // 增加数据

    public void appendModels(SearchResultModel model, boolean isFirst) {
        if (isFirst) {
            rsQueue = null;
            vipQueue = null;
            rsIndex = -1;
            vipIndex = -1;
            dataModel.getItems().clear();
            refresh();
        }
        if (model.getItems().size() > 0) {
            if (rsQueue == null) {
                rsQueue = model.getAlbumLogic();
            }
            if (rsQueue != null && rsQueue.getPageCount() > 0) {
                RSModel rs = new RSModel();
                // Pages rotate cyclically: with three pages, successive calls use pages 0, 1 and
                // 2, then wrap back to 0.
                rsIndex++;
                if (rsIndex >= rsQueue.getPageCount()) {
                    rsIndex = 0;
                }
                rs.getList().addAll(rsQueue.getPage(rsIndex));
                // Appended after the page's own items, so each loaded page ends with one
                // related-search block followed by one VIP block.
                model.getItems().add(model.getItems().size(), rs);
            }

            if (vipQueue == null) {
                vipQueue = model.getTagLogic();
            }
            if (vipQueue != null && vipQueue.getPageCount() > 0) {
                VipModel vip = new VipModel();
                vipIndex++;
                if (vipIndex >= vipQueue.getPageCount()) {
                    vipIndex = 0;
                }
                vip.getList().addAll(vipQueue.getPage(vipIndex));
                model.getItems().add(model.getItems().size(), vip);
            }
            dataModel.getItems().addAll(dataModel.getItems().size(),
                    model.getItems());
            refresh();
        }
    }

    public List<Parcelable> getItems() {
        return dataModel.getItems();
    }

    /**
     * Collects only picture items, skipping the inserted blocks and activity cards, and converts
     * them into atlas models.
     */
    public List<AtlasPicModel> getAtlasPics() {
        List<PicProtocol> pics = new ArrayList<PicProtocol>();
        for (Parcelable item : getItems()) {
            if (item instanceof PicProtocol) {
                pics.add((PicProtocol) item);
            }
        }
        return new AtlasModel(pics).getModels();
    }

    // 设置数据
    public void setData(SearchResultModel result) {
        dataModel.getItems().clear();
        this.dataModel.getItems().addAll(result.getItems());
        rsQueue = null;
        vipQueue = null;
        refresh();

    }

    public void clear() {
        dataModel.getItems().clear();
        refresh();
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataModel.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null, and getItemViewType then reports them as the picture
        // type.
        return position < dataModel.getItems().size() ? dataModel.getItems()
                .get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct codes that getItemViewType can return.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is none of the four known classes also gets the picture type.
        int ret = SearchResultModel.STATE_LOADED;
        if (getItem(position) instanceof RSModel) {
            ret = SearchResultModel.STATE_IDLE;
        } else if (getItem(position) instanceof PicProtocol) {
            ret = SearchResultModel.STATE_LOADED;
        } else if (getItem(position) instanceof VipModel) {
            ret = SearchResultModel.STATE_LOADING;
        } else if (getItem(position) instanceof ActiveModel) {
            ret = SearchResultModel.STATE_ERROR;
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (SearchResultModel.STATE_IDLE == type) {
            RsViewHolder holder;
            // Views are recycled by view type, so a recycled view in this branch carries an
            // RsViewHolder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_rs_layout, null);
                holder = new RsViewHolder();
                holder.rsLayout = (RsLayout) convertView
                        .findViewById(R.id.rs_layout);

                convertView.setTag(holder);

            } else {
                holder = (RsViewHolder) convertView.getTag();
            }

            RSModel rs = (RSModel) getItem(position);
            List<RsProtocol> rsList = rs.getList();
            List<TagModel> list1 = new ArrayList<TagModel>();
            // Each related-search word is wrapped in a tag model for the RsLayout.
            for (int i = 0; i < rsList.size(); i++) {
                TagModel model = new TagModel(rsList.get(i).getWord(),
                        6);
                list1.add(model);
            }
            if (holder != null && holder.rsLayout != null) {
                holder.rsLayout.setData(list1);
                // The tag layout is told which screen hosts it: one value inside the search result
                // screen and another everywhere else.
                if (context instanceof SearchResultActivity) {
                    holder.rsLayout
                            .setmInstanceType(1002);
                } else {
                    holder.rsLayout
                            .setmInstanceType(1001);
                }
            }
        } else if (SearchResultModel.STATE_LOADING == type) {
            VipViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vip_item_tag_layout,
                        null);
                holder = new VipViewHolder();
                holder.vipLayout = (VipLayout) convertView
                        .findViewById(R.id.vip_layout);
                convertView.setTag(holder);
            } else {
                holder = (VipViewHolder) convertView.getTag();
            }
            VipModel vip = (VipModel) getItem(position);
            // The VIP layout is refilled only when this holder last showed a different VipModel,
            // so scrolling back to the same row does not rebuild it.
            if (holder.boundVip == null || holder.boundVip != vip) {
                List<UserInfoProtocol> list = vip.getList();
                if (list != null) {
                    holder.vipLayout.setData(list);
                }
            }
            holder.boundVip = vip;

        } else if (SearchResultModel.STATE_LOADED == type) {
            PicViewHolder holder = null;
            if (convertView == null) {
                holder = new PicViewHolder();
                convertView = inflater.inflate(R.layout.walter_image_desc_layout,
                        null);
                holder.image = (DynamicHeightImageView) convertView
                        .findViewById(R.id.with_grid_view_item_image);
                holder.picNum = (TextView) convertView
                        .findViewById(R.id.many_pic_num);
                holder.picTime = (TextView) convertView
                        .findViewById(R.id.many_pic_time);

                holder.userName = (TextView) convertView
                        .findViewById(R.id.walter_user_name);
                holder.avatar = (AvatarImageView) convertView
                        .findViewById(R.id.walter_user_avatar);
                holder.desc = (TextView) convertView
                        .findViewById(R.id.image_desc);
                holder.ugcLayout = convertView.findViewById(R.id.ugc_layout);
                holder.forkLayout = convertView.findViewById(R.id.fork_layout);
                holder.forkText = (TextView) convertView
                        .findViewById(R.id.fork_txt);
                holder.userInfoLayout = convertView
                        .findViewById(R.id.user_info_layout);
                convertView.setTag(holder);
            } else {
                holder = (PicViewHolder) convertView.getTag();
            }

            if (bottomViewKey.equals("browsehomerecommentadapter_bottom_view_visilty")) {
                convertView.findViewById(R.id.item_bottom_view).setVisibility(
                        View.VISIBLE);
            } else {
                convertView.findViewById(R.id.item_bottom_view).setVisibility(
                        View.GONE);
            }

            PicProtocol pic = (PicProtocol) getItem(position);
            holder.image.setTag(pic.getThumbnailUrl());
            holder.desc.setText(pic.getDesc());

            // 分叉图标
            if (pic.getExtra() == 0) {
                holder.forkLayout.setVisibility(View.GONE);
                // With a set count of 0 the time view is shown; otherwise the count is shown
                // followed by the R.string.zhang suffix.
                if (pic.getSetNum() == 0) {
                    holder.picTime.setVisibility(View.VISIBLE);
                    holder.picNum.setVisibility(View.GONE);
                    TimeFormatUtils.formatTimestamp(context,
                            Long.valueOf(Long.parseLong(pic.getTimestamp() + "")));
                    try {
                        TimeFormatUtils.formatTimestamp(context, Long
                                .valueOf(Long.parseLong(pic.getTimestamp()
                                        + "")));
                        // The relative time is shown only for pictures at most seven days old, and
                        // older ones hide the time view. If an exception is thrown, the view stays
                        // visible with whatever text it already held.
                        if (TimeFormatUtils.daysSince(pic.getTimestamp()) <= 7) {
                            holder.picTime.setVisibility(View.VISIBLE);
                            holder.picTime.setText(String
                                    .valueOf(TimeFormatUtils.formatTimeAgo(pic
                                            .getTimestamp() + "", context)));
                        } else {
                            holder.picTime.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.picTime.setVisibility(View.GONE);
                    holder.picNum.setVisibility(View.VISIBLE);
                    holder.picNum.setText(String.valueOf(pic.getSetNum())
                            + context.getString(R.string.zhang));
                }
            } else {
                holder.forkLayout.setVisibility(View.VISIBLE);
                holder.picNum.setVisibility(View.GONE);
                holder.picTime.setVisibility(View.GONE);
                if (pic.getExtra() == 1) {
                    holder.forkLayout
                            .setBackgroundResource(R.drawable.bg_superscript_red);
                    holder.forkText.setText(R.string.fork_start);
                } else if (pic.getExtra() == 2) {
                    holder.forkLayout
                            .setBackgroundResource(R.drawable.bg_superscript_purple);
                    holder.forkText.setText(R.string.fork_fans);
                }

            }

            holder.image.setHeightRatio(pic.getRatio());
            int pHeight = pic.getHeight();
            int pWidth = pic.getWidth();
            // The image height follows the picture's aspect ratio at half the screen width, minus
            // 10dp. For example, on a screen 1080 px wide a 600x800 picture gives 540 * 800 / 600
            // = 720 px before the margin. This uses integer math, and the picture width must be
            // nonzero.
            int itemWidth = UiUtils.getScreenWidth(context) / 2;
            int imgH = itemWidth * pHeight / pWidth;
            ViewGroup.LayoutParams param = holder.image.getLayoutParams();
            param.height = imgH - UiUtils.dipToPx(context, 10);
            holder.image.setLayoutParams(param);

            // Avatar, user name, background and image are rebound only when this holder last
            // showed a different picture, so the same thumbnail is not reloaded. Description,
            // badges and height are refreshed on every call.
            if (holder.boundPic == null || holder.boundPic != pic) {
                if (pic.getUserInfo() != null) {
                    holder.ugcLayout.setVisibility(View.VISIBLE);
                    holder.avatar.setUser(pic.getUserInfo());
                    holder.avatar.setOnClickListener(new HomeRecommendClickListener(
                            BrowseHomeRecommentAdapter.this, holder));
                    holder.userName.setText(pic.getUserInfo().getUserName());
                    holder.userName
                            .setOnClickListener(holder.avatar.clickListener);
                } else {
                    holder.ugcLayout.setVisibility(View.GONE);
                }

                // The placeholder color depends on position, and the old drawable is cleared so
                // that a recycled view does not briefly show the previous picture.
                holder.image.setBackgroundColor(BgColorUtil.getBgColor(context, position));
                holder.image.setImageDrawable(null);
                ImageLoader.display(pic.getThumbnailUrl(), holder.image);
                holder.boundPic = pic;
            }

        } else if (SearchResultModel.STATE_ERROR == type) {
            // 活动
            ActiveViewHolder holder = null;
            if (convertView == null) {
                holder = new ActiveViewHolder();
                convertView = inflater.inflate(R.layout.walter_active_layout,
                        null);
                holder.image = (DynamicHeightImageView) convertView
                        .findViewById(R.id.with_grid_view_item_image_active);
                holder.joinNum = (TextView) convertView
                        .findViewById(R.id.join_num_txt);
                convertView.setTag(holder);
            } else {
                holder = (ActiveViewHolder) convertView.getTag();
            }
            ActiveModel activeModel = (ActiveModel) getItem(position);
            if (null != holder && null != activeModel) {
                List<ActiveProtocol> activeList = activeModel.getActiveList();
                if (null != activeList && activeList.size() > 0) {
                    // Sizes start at 200x200. If parsing either one fails the ratio becomes 1.0,
                    // while a height parsed before the failure is still used below.
                    int pHeight = 200;
                    int pWidth = 200;
                    float ratio;
                    try {
                        pHeight = Integer.parseInt(activeList.get(0)
                                .getActivePicHomeHeight());
                        pWidth = Integer.parseInt(activeList.get(0)
                                .getActivePicHomeWidth());
                        ratio = UiUtils.getRatio(pHeight, pWidth);
                    } catch (Exception e) {
                        Logger.errorWithStack("BrowseHomeRecommentAdapter", e);
                        ratio = 1.0f;
                    }
                    holder.image.setHeightRatio(ratio);
                    String joinNum = String.format(
                            context.getResources().getString(
                                    R.string.active_home_join_user_num),
                            activeList.get(0).getJoinNum());
                    holder.joinNum.setText(joinNum);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.display(
                            activeList.get(0).getActivePicHome(), holder.image);
                    // The join count is placed at a fraction of the scaled image height. For
                    // example, with the 200x200 sizes, a 540 px column and 10dp = 30 px, imgH is
                    // 510 and the top margin is 200 * (510 / 200) / 1.2 = 425 px.
                    int itemWidth = UiUtils.getScreenWidth(context) / 2;
                    int imgH = itemWidth * pHeight / pWidth - UiUtils.dipToPx(context, 10);
                    RelativeLayout.LayoutParams joinNumParam = (RelativeLayout.LayoutParams) holder.joinNum
                            .getLayoutParams();
                    joinNumParam.topMargin = (int) (pWidth
                            * ((imgH * 1.0f) / pHeight) / 1.2);
                    holder.joinNum.setLayoutParams(joinNumParam);

                }
            }
        }
        return convertView;
    }

    private class ActiveViewHolder {
        private DynamicHeightImageView image;

        private TextView  joinNum;
    }

    class PicViewHolder {
        private DynamicHeightImageView image;
        private TextView picNum;
        private TextView picTime;
        AvatarImageView avatar;
        private TextView userName;
        private TextView desc;
        private View ugcLayout;
        private View forkLayout;
        private TextView forkText;
        private View userInfoLayout;

        /**
         * Last picture bound to this holder, compared by identity in getView to skip rebinding
         * rows that have not changed.
         */
        private PicProtocol boundPic;

        private PicViewHolder() {}

    }

    private class VipViewHolder {
        private VipLayout vipLayout;

        /**
         * Last VipModel shown by this holder, compared by identity in getView.
         */
        private VipModel boundVip;

    }

    private class RsViewHolder {
        private RsLayout rsLayout;
    }

}
