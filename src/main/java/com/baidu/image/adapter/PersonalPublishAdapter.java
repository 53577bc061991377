/*
 * Feeds a personal publish list in one of two layouts. Mode 0 shows one row per album with text,
 * tags, a nine-picture grid and either a delete button or a like bar. Mode 1 shows three
 * thumbnails per row, read from a flat list of every album's pictures. addAlbums keeps both lists
 * in step, and removeAlbum relies on that order. Every click opens the picture detail screen
 * through openDetail, which hands the flat list and a paging request to it, except the delete
 * button, which goes to the AlbumItemClickListener.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.config.stat.NameTagFive;
import com.baidu.image.config.stat.NameTagSeven;
import com.baidu.image.controller.AlbumsGenerator;
import com.baidu.image.controller.UserManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishRequest;
import com.baidu.image.utils.SettingFlags;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.view.CommLikeLayout;
import com.baidu.image.view.NineGridlayout;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalPublishAdapter extends BaseAdapter implements View.OnClickListener,
        NineGridlayout.OnItemClickListener {

    Context context;
    /**
     * Albums in display order; mode 0 has one row per entry.
     */
    List<AlbumProtocol> albums = new ArrayList<AlbumProtocol>();
    /**
     * Every album's pictures, flattened in album order with each album's pictures contiguous; mode
     * 1 reads this in groups of three.
     */
    List<AtlasPicModel> atlasPics = new ArrayList<AtlasPicModel>();
    UserInfoProtocol userInfo;

    /**
     * 0 is one row per album and 1 is the three-column grid; getItemViewType returns it directly.
     */
    private int mode = 0;

    /**
     * Statistic label: "personal" when the shown user is the current user, otherwise "visit".
     */
    private String pageType;

    /**
     * Passed as the paging time in the request that openDetail builds.
     */
    private String lastTime;

    private int gridWidth;

    private int gridItemSize;

    AlbumItemClickListener itemClickListener;

    public interface AlbumItemClickListener {
        void onAlbumItemClick(View v, AlbumProtocol album, int index);
    }

    public PersonalPublishAdapter(Context context, UserInfoProtocol userInfo) {
        this.context = context;
        this.userInfo = userInfo;

        if (UserManager.isCurrentUser(userInfo)) {
            pageType = "personal";
        } else {
            pageType = "visit";
        }

        // Grid width is the screen width minus the right padding dimension taken twice, once for
        // each side.
        gridWidth = ScreenUtils.getScreenWidth()
                - 2
                * context.getResources().getDimensionPixelSize(R.dimen.personal_image_pading_right);

        int gridGap = context.getResources().getDimensionPixelSize(R.dimen.personal_publish_grid_gap);
        // Each of the three grid cells gets a third of the screen after two gaps; for example, a
        // 1080 px screen with a 6 px gap gives (1080 - 12) / 3 = 356 px.
        gridItemSize = (ScreenUtils.getScreenWidth() - gridGap * 2) / 3;
    }

    /**
     * Only refreshes the list when the mode really changes.
     */
    public void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }
    }

    public int getModeIcon() {
        return mode == 0 ? R.drawable.publish_big_mode : R.drawable.publish_small_mode;
    }

    public void toggleMode() {
        if (mode == 0) {
            setMode(1);
        } else {
            setMode(0);
        }
    }

    public void setItemClickListener(AlbumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLastTime(String time) {
        this.lastTime = time;
    }

    /**
     * Null or empty input changes nothing and does not notify.
     */
    public void addAlbums(List<AlbumProtocol> albums) {
        if (albums == null || albums.isEmpty()) {
            return;
        }

        this.albums.addAll(albums);
        for (AlbumProtocol model : albums) {
            addAtlasPics(model);
        }

        notifyDataSetChanged();
    }

    public void clear() {
        albums.clear();
        atlasPics.clear();
        notifyDataSetChanged();
    }

    /**
     * Numbers each picture from 1 within its album and stores the album size as the total; for
     * example, an album of 3 gives indices 1, 2, 3 with a total of 3. Albums without pictures add
     * nothing to the flat list.
     */
    private void addAtlasPics(AlbumProtocol model) {
        List<PicProtocol> picModels = model.getObjList();
        if (picModels == null || picModels.isEmpty()) {
            return;
        }

        int index = 1;
        int count = picModels.size();
        for (PicProtocol protocol : picModels) {
            protocol.setUserInfo(userInfo);

            AtlasPicModel pic = new AtlasPicModel(protocol);
            pic.setIndex(index);
            pic.setTotalPages(count);
            pic.setEnabled(true);
            index++;
            atlasPics.add(pic);
        }
    }

    @Override
    public int getCount() {
        int itemCount = 0;
        if (mode == 0) {
            itemCount = albums.size();
        } else {
            itemCount = atlasPics.size();
            if (itemCount != 0) {
                // Rounds up to whole rows of three; for example, 7 pictures give (7 - 1) / 3 + 1 =
                // 3 rows.
                itemCount = (itemCount - 1) / 3 + 1;
            }
        }

        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (mode == 0) {
            return buildPersonalItem(position, convertView, parent);
        } else {
            return buildPublishGrid(position, convertView, parent);
        }
    }

    /**
     * The view type equals the mode, so a recycled row built for one layout is never handed to the
     * other one.
     */
    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * parentPosition is the album index set on the grid by buildPersonalItem, and childPosition is
     * the picture within that album.
     */
    @Override
    public void onItemClick(View view, int parentPosition, int childPosition) {
        StatUtil.onEvent(context, NameTagFive.simpleName, pageType);
        PicProtocol protocol = albums.get(parentPosition).getObjList().get(childPosition);
        openDetail(protocol);
    }

    /**
     * Grid cells carry their PicProtocol as a tag and open the detail screen. The delete button
     * carries its Integer album index, which goes to the item click listener. Views without a tag
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }

        if (tag instanceof PicProtocol) {
            openDetail((PicProtocol) tag);
        } else {
            Integer index = (Integer) tag;
            if (itemClickListener != null) {
                itemClickListener.onAlbumItemClick(view, albums.get(index), index);
            }
        }
    }

    /**
     * Locates the album's run in the flat list by finding, by identity, the entry holding the
     * album's first picture. It then removes as many entries at that index as the album has
     * pictures. This works because addAtlasPics appended them contiguously. The album must have at
     * least one picture.
     */
    public void removeAlbum(int index) {
        AlbumProtocol protocol = albums.remove(index);
        List<PicProtocol> pics = protocol.getObjList();
        PicProtocol headPic = pics.get(0);
        int headIndex = 0;
        for (AtlasPicModel atlasPic : atlasPics) {
            if (atlasPic.getProtocol() == headPic) {
                break;
            }
            headIndex++;
        }

        int size = pics.size();
        for (int i = 0; i < size; i++) {
            atlasPics.remove(headIndex);
        }
        notifyDataSetChanged();
    }

    /**
     * 彈出图片閱覽頁面
     */
    private void openDetail(PicProtocol data) {
        if (data == null) {
            return;
        }

        // The request carries the last time, the user's uid, albums.size() as pn and 20 as rn. The
        // request and the flat picture list are wrapped in an AlbumsGenerator and put in the
        // DataCache under "dataIterator" before the activity starts.
        String pid = data.getPicId();
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("currentPID", pid);
        BrowsePersonalPublishRequest request = new BrowsePersonalPublishRequest();
        request.setLasttime(lastTime);
        request.setGuid(userInfo.getUid());
        request.setPn(albums.size());
        request.setRn(20);
        AlbumsGenerator iterator = new AlbumsGenerator(atlasPics, userInfo, request);

        DataCache<AlbumsGenerator> storeCompanies = new DataCache<AlbumsGenerator>();
        storeCompanies.putParcelable("dataIterator", iterator, AlbumsGenerator.CREATOR);
        intent.addCategory("dataIterator");
        context.startActivity(intent);
    }

    private View buildPersonalItem(final int position, View convertView, final ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent,
                R.layout.personal_image_item, position);
        NineGridlayout layout = holder.findView(R.id.nine_grid_layout);
        layout.setTotalWidth(gridWidth);
        TextView timeView = holder.findView(R.id.image_time);
        TextView txtTitle = holder.findView(R.id.images_title);
        TextView txtLocation = holder.findView(R.id.image_location);
        CommLikeLayout likeLayout = holder.findView(R.id.personal_commlayout);
        View delete = holder.findView(R.id.delete_btn);
        TagFlowContainer tfc_pic_tag = holder.findView(R.id.tfc_pic_tag);

        tfc_pic_tag.setDefaultIndex(1);

        final View tipTextView = holder.findView(R.id.tip_textview);
        // The tip shows only on the first row, only on the user's own page, and only while flag 4
        // is clear. Otherwise the listener is removed and the view hidden, so a recycled row does
        // not keep the tip.
        if (position == 0 && UserManager.isCurrentUser(userInfo) && SettingFlags.isFlag4Clear()) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setOnTouchListener(new PersonalTipTouchListener(this));
        } else {
            tipTextView.setOnTouchListener(null);
            tipTextView.setVisibility(View.GONE);
        }

        AlbumProtocol album = albums.get(position);
        String location = album.getLocation();
        if (TextUtils.isEmpty(location)) {
            txtLocation.setVisibility(View.GONE);
        } else {
            txtLocation.setText(location);
            txtLocation.setVisibility(View.VISIBLE);
        }

        // On the user's own page the like bar is replaced by a delete button tagged with the row
        // position, which onClick passes to the item click listener.
        if (UserManager.isCurrentUser(userInfo)) {
            likeLayout.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            delete.setTag(position);
            delete.setOnClickListener(this);
        } else {
            delete.setVisibility(View.GONE);
            likeLayout.setVisibility(View.VISIBLE);
            likeLayout.bindAlbum(album, this, 2);
        }

        tfc_pic_tag.setMtjData(NameTagSeven.simpleName, pageType);
        tfc_pic_tag.setOnMoreClickListener(new TagMoreClickListener(this, position));

        // The grid reports this album index back through onItemClick.
        layout.setParentPosition(position);
        layout.setOnItemClickListener(this);
        timeView.setText(TimeFormatUtils.formatTimeString(context, album.getTime()));

        List<TagProtocol> tags = album.getTagList();
        if (tags != null && !tags.isEmpty()) {
            List<TagModel> tagModels = new ArrayList<TagModel>();
            for (TagProtocol tagProtocol : tags) {
                tagModels.add(new TagModel(tagProtocol));
            }
            tfc_pic_tag.setTagData(tagModels);
            tfc_pic_tag.setVisibility(View.VISIBLE);
        } else {
            tfc_pic_tag.setVisibility(View.GONE);
        }

        String desc = album.getDesc();
        if (TextUtils.isEmpty(desc)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(desc);
            txtTitle.setVisibility(View.VISIBLE);
        }
        layout.setImagesData(album.getObjList());

        return holder.getItemView();
    }

    /**
     * Row p covers flat indices 3p to 3p + 2; for example, row 2 binds pictures 6, 7 and 8.
     */
    private View buildPublishGrid(int position, View convertView, ViewGroup parent) {
        int index = 3 * position;

        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent,
                R.layout.personal_publish_grid_layout, position);
        BIImageView column1 = holder.findView(R.id.column_1);
        BIImageView column2 = holder.findView(R.id.column_2);
        BIImageView column3 = holder.findView(R.id.column_3);

        bindGridImage(index, column1);
        bindGridImage(index + 1, column2);
        bindGridImage(index + 2, column3);

        return holder.getItemView();
    }

    private void bindGridImage(int index, BIImageView imageView) {
        // Indices past the end hide the cell, which happens only in a partial last row; for
        // example, with 7 pictures, row 2 shows only index 6.
        if (index >= atlasPics.size()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setOnClickListener(this);
            imageView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            ll.width = gridItemSize;
            ll.height = gridItemSize;
            // A background color chosen by index and a placeholder show until the thumbnail loads.
            // The PicProtocol tag is what onClick later reads.
            imageView.setBackgroundColor(BgColorUtil.getBgColor(context, index));
            imageView.setImageDrawable(new PlaceholderDrawable());

            PicProtocol data = atlasPics.get(index).getProtocol();
            imageView.setTag(data);
            ImageLoader.display(data.getThumbnailUrl(), imageView);
        }
    }
}
