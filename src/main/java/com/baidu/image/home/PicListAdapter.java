/*
 * Adapter for a picture grid made of an optional active (ad) slot at position 0, one cell per
 * picture, and a trailing space cell. getCount, getItem and getItemViewType map positions to these
 * three kinds. getView sends each position through bindView to an overridable bind method per
 * kind. Holders keep the views of each recycled row and skip reloading an image when the same
 * object is bound again. The mutation methods edit the shared picture list in place and then
 * notify the list view.
 */
package com.baidu.image.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.model.AtlasModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.UserHelper;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.CountFormatUtil;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.AvatarImageView;
import com.baidu.image.widget.walterfall.DynamicHeightImageView;

import java.util.List;

public class PicListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference from the constructor, so clear, addItems and the update methods change the
     * caller's list too.
     */
    protected List<PicProtocol> items;

    /**
     * A non-null value adds one leading slot to every position mapping.
     */
    private ActiveProtocol activeProtocol;

    /**
     * Only stored and returned here; nothing in this class reads it during binding.
     */
    private boolean showSpace = false;

    public PicListAdapter(Context context, List<PicProtocol> mItems) {
        this.context = context;
        this.items = mItems;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setShowSpace(boolean showSpace) {
        this.showSpace = showSpace;
    }

    public boolean isShowSpace() {
        return showSpace;
    }

    public void setActiveProtocol(ActiveProtocol data) {
        this.activeProtocol = data;
    }

    public void addItems(List<PicProtocol> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<PicProtocol> getItems() {
        return items;
    }

    /**
     * 获取图集图片
     * 
     * @return
     */
    public List<AtlasPicModel> getAtlasPics() {
        // Built fresh from the current items on every call.
        return new AtlasModel(items).getModels();
    }

    @Override
    public int getCount() {
        // 有活动时第一行多一个占位
        // 尾部多加一个占位
        int activePlaceSize = hasActive() ? 1 : 0;
        // Example: with an active item and 10 pictures the count is 12; with no active item and no
        // pictures it is 1, only the space cell.
        return activePlaceSize + items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The last position, the space cell, maps to an index equal to items.size(), so it returns
        // null.
        int index = position;
        if (hasActive()) {
            // 第0项是活动信息
            if (index == 0) {
                return activeProtocol;
            }
            index -= 1;
        }
        if (index >= 0 && items.size() > 0 && items.size() > index) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an active item and 3 pictures (count 5), position 0 is Active, 1 to 3 are
        // Pic and 4 is Space.
        if (hasActive() && position == 0) {
            return ViewType.Active.ordinal();
        } else if (position >= getCount() - 1) {
            return ViewType.Space.ordinal();
        }
        return ViewType.Pic.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // Three types let the list view recycle rows only among cells of the same kind.
        return ViewType.values().length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is derived from the position, so the cast inside bindView matches the
        // object getItem returns.
        return bindView(position, convertView, parent, getItemViewType(position), getItem(position));
    }

    /**
     * 根据不同类型绑定不同样式
     * 
     * @param position
     * @param convertView
     * @param parent
     * @param type
     * @param data
     * @return
     */
    protected View bindView(int position, View convertView, ViewGroup parent, int type, Object data) {
        if (type == ViewType.Pic.ordinal()) {
            return bindPicView(position, convertView, parent, (PicProtocol) data);
        }

        if (type == ViewType.Active.ordinal()) {
            return bindActiveView(position, convertView, parent, (ActiveProtocol) data);
        }

        // Any type other than Pic or Active, which here means the trailing slot, goes to the space
        // binder.
        return bindSpaceView(position, convertView, parent, data);
    }

    /**
     * 显示图片信息
     * 
     * @param position
     * @param convertView
     * @param parent
     * @param picInfo
     * @return
     */
    protected View bindPicView(int position, View convertView, ViewGroup parent,
            final PicProtocol picInfo) {
        final PicHolder picHolder;
        View ret = convertView;

        // A recycled row is reused only if it carries a PicHolder; otherwise a new row is inflated
        // and tagged.
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof PicHolder)) {
            ret = LayoutInflater.from(context).inflate(R.layout.home_hot_fragment_layout, null);
            picHolder = new PicHolder(ret);
            // 显示底部区域
            View bottom = ret.findViewById(R.id.item_bottom_view);
            // The bottom area is made visible once at inflation; recycled rows keep it.
            bottom.setVisibility(View.VISIBLE);
            ret.setTag(picHolder);
        } else {
            picHolder = (PicHolder) convertView.getTag();
        }

        if (picHolder != null) {
            picHolder.bindUser(picInfo.getUserInfo());
            // The browse icon is reset on every bind because a subclass may have set a location
            // icon on this recycled row.
            picHolder.browseNumView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_little_browse, 0, 0, 0);
            picHolder.browseNumView.setText(CountFormatUtil.formatCount(context,
                    picInfo.getSetBrowseNum()));
            picHolder.descView.setText(picInfo.getDesc());
            picHolder.bindBadge(picInfo);
            // The position only picks the placeholder colour shown while the image loads.
            picHolder.bindImage(picInfo, position);
        }
        return ret;
    }

    /**
     * 更新喜欢数据
     * 
     * @param picId
     * @param action 1表示收藏，-1表示取消收藏
     */
    public void updateLike(String picId, int action) {
        // Any action other than 1 or -1, or an empty id, leaves the data unchanged and sends no
        // notification.
        if (TextUtils.isEmpty(picId) || (action != 1 && action != -1)) {
            return;
        }

        for (PicProtocol data : items) {
            if (picId.equals(data.getPicId())) {
                // The count changes only when the state actually flips. Example: liked with 5
                // likes plus action -1 gives unliked with 4, and a repeated -1 changes nothing.
                if (action == -1 && data.getIsSetLike() == 1) {
                    data.setIsSetLike(0);
                    int num = data.getLikeNum();
                    data.setLikeNum(num - 1);
                } else if (action == 1 && data.getIsSetLike() == 0) {
                    data.setIsSetLike(1);
                    int num = data.getLikeNum();
                    data.setLikeNum(num + 1);
                }
                // Only the first picture with this id is updated.
                break;
            }
        }
        // Notifies even when no picture matched.
        notifyDataSetChanged();
    }

    /**
     * 更新关注状态
     * 
     * @param uid
     */
    public void updateFollow(String uid, int isFollow) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        for (PicProtocol data : items) {
            // Every picture by this user is updated, with a notification per match.
            if (data != null && data.getUserInfo() != null && uid.equals(data.getUserInfo().getUid())) {
                data.getUserInfo().setMyFollow(isFollow);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示广告位
     * 
     * @param position
     * @param convertView
     * @param parent
     * @param activeProtocol
     * @return
     */
    protected View bindActiveView(int position, View convertView, ViewGroup parent,
            ActiveProtocol activeProtocol) {
        final AdHolder adHolder;
        View ret = null;

        // Same reuse rule as picture rows, keyed on an AdHolder tag.
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof AdHolder)) {
            ret = LayoutInflater.from(context).inflate(R.layout.home_hot_ad_layout, null);
            adHolder = new AdHolder(ret);
            ret.setTag(adHolder);
        } else {
            ret = convertView;
            adHolder = (AdHolder) ret.getTag();
        }

        // The holder skips reloading when it is given the same active object it already shows.
        adHolder.bind(activeProtocol);
        return ret;
    }

    /**
     * 显示占位
     * 
     * @param position
     * @param convertView
     * @param parent
     * @param data
     * @return
     */
    protected View bindSpaceView(int position, View convertView, ViewGroup parent, Object data) {
        // The convertView is ignored, so a new space view is inflated on every call.
        return LayoutInflater.from(context).inflate(R.layout.favorite_list_item_space, parent,
                false);
    }

    private boolean hasActive() {
        return activeProtocol != null;
    }

    /**
     * 移除指定id的图片
     * 
     * @param ids
     */
    public void removeItem(String ids) {
        if (TextUtils.isEmpty(ids) || items.isEmpty()) {
            return;
        }

        boolean deleted = false;
        int size = items.size();
        // Ids are comma separated, but only the first one is compared against pictures.
        String[] idArr = ids.split(",");
        if (idArr == null || idArr.length == 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            PicProtocol data = items.get(i);
            // Only pictures owned by the current user are searched.
            if (UserHelper.isCurrentUser(data.getUserInfo())) {
                List<PicProtocol> objList = data.getObjList();
                if (objList == null || objList.isEmpty()) {
                    continue;
                }
                String tmpId = idArr[0];
                int count = objList.size();
                for (int j = 0; j < count; j++) {
                    if (tmpId.equals(objList.get(j).getPicId())) {
                        // Example: ids "a" inside a 3-picture set removes just that picture and
                        // sets the set count to 2; ids "a,b", or "a" in a 1-picture set, removes
                        // the whole item.
                        if (idArr.length <= 1 && objList.size() != 1) {
                            objList.remove(j);
                            data.setSetNum(objList.size());
                        } else {
                            // Removing here is followed by break and then the outer break, so the
                            // stale size is never used after the list shrinks.
                            items.remove(i);
                        }
                        deleted = true;
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
            // At most one deletion happens per call.
            if (deleted) {
                break;
            }
        }
    }

    enum ViewType {
        /**
         * The ordinals serve as the view type ids, so they must stay within 0 to
         * getViewTypeCount() - 1.
         */
        Pic, Active, Space
    };

    /**
     * 图片信息holder
     */
    static class PicHolder {
        // 当前显示图片
        PicProtocol protocol;
        // 图集张数
        TextView setNumView;
        // 浏览数
        TextView browseNumView;
        // 用户名
        TextView userNameView;
        // 头像
        AvatarImageView avatar;
        // 描述
        TextView descView;
        // 图片
        DynamicHeightImageView image;
        // 用户信息层：头像+名字
        View userInfoLayout;
        // 用户区域，无用户信息时隐藏
        View ugcLayout;
        // 转载角标，非UGC图片显示，UGC用原来的张数角标
        View forkLayout;
        // 角标文字：1发起，2粉丝
        TextView forkText;

        /**
         * Looks up every child view once, so binding a recycled row needs no further lookups.
         */
        public PicHolder(View view) {
            image = (DynamicHeightImageView) view
                    .findViewById(R.id.with_grid_view_item_image);
            setNumView = (TextView) view.findViewById(R.id.many_pic_num);
            userNameView = (TextView) view.findViewById(R.id.walter_user_name);
            avatar = (AvatarImageView) view.findViewById(R.id.walter_user_avatar);
            descView = (TextView) view.findViewById(R.id.image_desc);
            ugcLayout = view.findViewById(R.id.ugc_layout);
            forkLayout = view.findViewById(R.id.fork_layout);
            forkText = (TextView) view.findViewById(R.id.fork_txt);
            userInfoLayout = view.findViewById(R.id.user_info_layout);
            browseNumView = (TextView) view.findViewById(R.id.browser_num_txt);
        }

        public void bindUser(UserInfoProtocol user) {
            if (user == null) {
                // Without user info the whole user area and the avatar are hidden.
                ugcLayout.setVisibility(View.GONE);
                avatar.setVisibility(View.GONE);
                return;
            }

            ugcLayout.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);
            avatar.setUser(user);
            // The avatar border is reset after setting the user, since the row may be recycled
            // from another user.
            avatar.resetBorder();

            userNameView.setText(user.getUserName());
        }

        public void bindBadge(PicProtocol pic) {
            // 0:UGC 1：发起 2：粉丝
            final int extra = pic.getExtra();
            // Extra 0 shows the set count badge; a set of 1 or fewer makes it INVISIBLE, keeping
            // its space, while 5 shows "5" followed by the unit string.
            if (extra == 0) {
                setNumView.setVisibility(View.VISIBLE);
                forkLayout.setVisibility(View.GONE);
                // setNum > 1，支持图集展示
                if (pic.getSetNum() <= 1) {
                    setNumView.setVisibility(View.INVISIBLE);
                } else {
                    Context context = setNumView.getContext();
                    setNumView.setText(String.valueOf(pic.getSetNum())
                            + context.getString(R.string.zhang));
                    setNumView.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-zero extra swaps to the fork badge, and extra 1 and 2 choose its colour and
                // text.
                forkLayout.setVisibility(View.VISIBLE);
                setNumView.setVisibility(View.GONE);
                if (extra == 1) {
                    forkLayout.setBackgroundResource(R.drawable.bg_superscript_red);
                    forkText.setText(R.string.fork_start);
                } else if (extra == 2) {
                    forkLayout.setBackgroundResource(R.drawable.bg_superscript_purple);
                    forkText.setText(R.string.fork_fans);
                }
            }
        }

        public void bindImage(PicProtocol pic, int position) {
            double ratio = 1;
            // Compared by identity, so rebinding the same object, as notifyDataSetChanged does,
            // does not restart the image load.
            if (protocol == null || protocol != pic) {
                Context context = image.getContext();
                if (pic.getWidth() > 0) {
                    // Example: 800 high by 400 wide gives a ratio of 2.0; a width of 0 or less
                    // keeps 1 and avoids dividing by zero.
                    ratio = 1.0d * pic.getHeight() / pic.getWidth();
                }
                image.setHeightRatio(ratio);
                image.setBackgroundColor(ColorUtil.getBackgroundColor(context, position));
                // Clearing the drawable stops a recycled row from showing the previous picture
                // until the new one loads.
                image.setImageDrawable(null);
                PicImageLoader.display(pic, image, false, true);
                protocol = pic;
            }
        }

    }

    /**
     * 广告holder
     */
    static class AdHolder {

        // 当前广告信息
        private ActiveProtocol activeProtocol;
        // 广告图片
        private DynamicHeightImageView image;
        // 广告描述
        private TextView descView;

        public AdHolder(View view) {
            image = (DynamicHeightImageView) view
                    .findViewById(R.id.with_grid_view_ad_image);
            descView = (TextView) view.findViewById(R.id.with_grid_view_ad_desc);
        }

        /**
         * 广告绑定
         * 
         * @param adInfo
         */
        public void bind(ActiveProtocol adInfo) {
            // Identity check: a new object with the same content still reloads.
            if (activeProtocol != adInfo) {
                Context context = image.getContext();
                float ratio = 1.0f;
                // If either size is missing or not a number, the ratio stays 1.0.
                try {
                    int h = Integer.parseInt(adInfo.getActivePicHomeHeight());
                    int w = Integer.parseInt(adInfo.getActivePicHomeWidth());
                    ratio = UiUtils.getRatio(h, w);
                } catch (Exception e) {
                    // ignore
                }
                image.setHeightRatio(ratio);
                image.setBackgroundColor(ColorUtil.getBackgroundColor(context, 0));
                image.setImageDrawable(null);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderFacade.displayImage(adInfo.getActivePicHome(), image);
                if (adInfo.getActiveDesc() != null) {
                    descView.setText(adInfo.getActiveDesc());
                    descView.setVisibility(View.VISIBLE);
                    // 文字放置在图片高度80%的位置
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descView
                            .getLayoutParams();
                    // The margin is 0.8 of the image height, taken as half of the screen width
                    // minus 10dp, times the ratio. Example: screen 1080px and 10dp = 30px give a
                    // half of 525, so ratio 1.0 gives 420.
                    layoutParams.topMargin = (int) (ratio
                            * ((UiUtils.getScreenWidth(context) - UiUtils
                                    .dipToPx(context, 10.0f)) / 2) * 0.8f);
                    descView.setLayoutParams(layoutParams);
                } else {
                    descView.setVisibility(View.GONE);
                    // Clearing the text keeps a recycled holder from keeping the old description.
                    descView.setText("");
                }
                activeProtocol = adInfo;
            }
        }
    }
}
