/*
 * Feeds a user's published albums to a list in one of two modes. List mode shows one row per
 * album, with a nine-grid of that album's pictures. Grid mode flattens every album picture into
 * atlasPics and shows three per row. addAlbums, deleteAlbum and clearAll keep albums and atlasPics
 * in step, and getItemViewType reports the mode so rows of the two layouts are never recycled into
 * each other. Clicking a picture opens ImageDetailActivity, which receives the flattened pictures
 * and a next-page request through DataCache. Clicking a delete button is passed to the
 * ItemClickListener, and like changes coming from other pages update album like counts.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.data.ImageDataHolder;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.UserHelper;
import com.baidu.image.protocol.AlbumProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishRequest;
import com.baidu.image.stat.event.ClickEventCodes;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.utils.TimeFormatUtils;
import com.baidu.image.view.CommLikeLayout;
import com.baidu.image.view.NineGridContainer;
import com.baidu.image.view.NineGridlayout;
import com.baidu.image.view.PlaceholderDrawable;
import com.baidu.image.view.SmallTitleCopyableTextView;
import com.baidu.image.widget.BIImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens both for delete-button and grid-cell clicks (onClick) and for picture clicks inside a
 * list row's nine-grid (onItemClick).
 */
public class PersonalPublishNewAdapter extends BaseAdapter implements OnClickListener,
        NineGridlayout.OnItemClickListener {

    public interface ItemClickListener {
        void onItemClick(View view, AlbumProtocol album, int position);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeType {
    }

    /**
     * Set in the constructor to "personal" when the shown user is the current user and to "visit"
     * otherwise; sent as the label of the image-click stat event.
     */
    String pageType;

    ItemClickListener itemClickListener;
    /**
     * atlasPics holds the pictures of every album in albums, in the same order, with each album's
     * pictures in one contiguous run; deleteAlbum relies on this layout.
     */
    List<AlbumProtocol> albums = new ArrayList<>();
    List<AtlasPicModel> atlasPics = new ArrayList<>();
    Context context;
    /**
     * Owner of the shown content: attached to every picture, and used to decide whether delete
     * buttons appear and whose next page is requested.
     */
    UserInfoProtocol userInfo;
    // 0: 列表模式, 1: 网格模式
    private int mode = 0;
    /**
     * Width handed to each row's nine-grid container: screen width minus the right padding
     * dimension taken twice.
     */
    private int totalWidth;
    /**
     * Side length of one square grid cell, set so that three cells and two gaps fill the screen
     * width.
     */
    private int itemSize;
    /**
     * Carried into the next-page request built in openDetail.
     */
    private String lastTime;
    private String fromPage;

    /**
     * One shared listener instance serves every tag span in every row.
     */
    private SmallTitleCopyableTextView.OnSpanClickListener tagClickListener =
            new TagClickListener(this);

    public PersonalPublishNewAdapter(Context context, UserInfoProtocol userInfo) {

        this.context = context;
        this.userInfo = userInfo;

        if (UserHelper.isCurrentUser(userInfo)) {
            pageType = "personal";
        } else {
            pageType = "visit";
        }
        // Example: a 1080-pixel screen with 24-pixel padding gives 1080 - 48 = 1032.
        totalWidth =
                ScreenUtils.getScreenWidth()
                        - context.getResources().getDimensionPixelSize(
                        R.dimen.personal_image_pading_right) * 2;
        int gap = context.getResources().getDimensionPixelSize(R.dimen.personal_publish_grid_gap);
        // Example: a 1080-pixel screen with a 6-pixel gap gives (1080 - 12) / 3 = 356 pixels per
        // cell.
        itemSize = (ScreenUtils.getScreenWidth() - gap * 2) / 3;
    }

    public void setMode(@ModeType int mode) {
        // Refreshes only on a real change, so setting the current mode again costs no redraw.
        if (mode != this.mode) {
            this.mode = mode;
            this.notifyDataSetChanged();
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

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must be called before a picture is opened for the detail page's request to carry the time.
     */
    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void addAlbums(List<AlbumProtocol> albums) {

        // A null or empty batch is ignored without a refresh. Otherwise the albums are appended
        // and each album's pictures are flattened in the same order, followed by one refresh for
        // the whole batch.
        if (albums != null && !albums.isEmpty()) {

            this.albums.addAll(albums);

            for (AlbumProtocol album : albums) {
                appendPics(album);
            }
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        albums.clear();
        atlasPics.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Wraps each picture of the album in an AtlasPicModel, with a 1-based index within the album
     * and totalPages equal to the size of the picture list. For example, three pictures get
     * indexes 1, 2 and 3 with totalPages 3. Each picture is also stamped with the owner and with
     * the album's set count from getSetNum, which can differ from the list size. An album without
     * pictures adds nothing.
     */
    private void appendPics(AlbumProtocol album) {
        List<PicProtocol> pics = album.getObjList();
        if (pics != null && !pics.isEmpty()) {
            int size = pics.size();
            int index = 1;
            int albumPicNum = album.getSetNum();
            for (PicProtocol pic : pics) {
                pic.setUserInfo(userInfo);
                pic.setSetNum(albumPicNum);
                AtlasPicModel atlasPic = new AtlasPicModel(pic);
                atlasPic.setIndex(index++);
                atlasPic.setTotalPages(size);
                atlasPic.setFromAlbum(true);
                atlasPics.add(atlasPic);
            }
        }
    }

    public void updateLikeState(String picId, int state, int sourceId) {
        // Ignores empty ids, states other than 1 (liked) and -1 (unliked), and events whose
        // sourceId equals this context's hash code. Rows pass that hash as their like layout's
        // source id, so changes made on this page are not applied twice.
        if (!TextUtils.isEmpty(picId) && (state == 1 || state == -1)
                && sourceId != context.hashCode()) {
            boolean updated = false;
            for (AlbumProtocol album : albums) {
                // Albums are matched by their first picture's id, so every album is expected to
                // have at least one picture.
                if (picId.equals(album.getObjList().get(0).getPicId())) {
                    // The flag and the count change only when the album is not already in the
                    // requested state; the count moves by exactly one.
                    if (state == -1 && album.getIsSetLike() == 1) {
                        album.setIsSetLike(0);
                        album.setLikeNum(album.getLikeNum() - 1);
                        updated = true;
                        break;
                    } else if (state == 1 && album.getIsSetLike() == 0) {
                        album.setIsSetLike(1);
                        album.setLikeNum(album.getLikeNum() + 1);
                        updated = true;
                        break;
                    }
                    // A matching album already in the requested state ends the search with no
                    // change.
                    break;
                }
            }
            // Only list mode shows likes, so grid mode skips the refresh.
            if (updated && mode == 0) {
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        if (mode == 0) {

            return albums.size();
        } else {
            // 网格模式每行三张图
            int count = atlasPics.size();
            // Rows are the picture count divided by three, rounded up. For example, 7 pictures
            // give (7 - 1) / 3 + 1 = 3 rows, with the last row holding one picture.
            return count == 0 ? 0 : (count - 1) / 3 + 1;
        }
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        return (mode == 0) ? buildListItem(i, view, viewGroup) : buildGridItem(i, view,
                viewGroup);
    }

    @Override
    public int getItemViewType(int position) {
        // The mode doubles as the view type, which keeps list rows and grid rows from being
        // recycled into each other.
        return mode;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two mode values, 0 and 1.
        return 2;
    }

    @Override
    public void onItemClick(View view, int i, int j) {
        StatUtil.onEvent(context, ClickEventCodes.IMAGE_CLICK, pageType);

        // i is the album position set through setParentPosition in buildListItem; j indexes the
        // picture within that album.
        AlbumProtocol item = albums.get(i);
        PicProtocol pic = item.getObjList().get(j);
        openDetail(pic);
    }

    @Override
    public void onClick(View v) {
        // The tag tells the two click sources apart: grid cells are tagged with their PicProtocol,
        // and delete buttons are tagged with their Integer row position. Views without a tag are
        // ignored.
        Object obj = v.getTag();
        if (obj != null) {
            if (obj instanceof PicProtocol) { // 点图片
                PicProtocol pic = (PicProtocol) obj;
                openDetail(pic);
            } else { // 点删除按钮
                int position = (Integer) obj;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, albums.get(position), position);
                }
            }
        }
    }

    /**
     * 删除组图
     */
    public void deleteAlbum(int position) {

        // Finds the removed album's first picture in atlasPics by identity, then removes as many
        // entries at that index as the album had pictures, relying on the run being contiguous.
        // For example, with albums of 2 and 3 pictures, deleting the second gives index 2, and
        // entry 2 is removed three times.
        List<PicProtocol> pics = albums.remove(position).getObjList();
        int index = 0;
        PicProtocol pic0 = pics.get(0);
        for (AtlasPicModel model : atlasPics) {
            if (model.getPicProtocol() == pic0) {
                break;
            }
            index++;
        }
        int count = pics.size();
        for (int i = 0; i < count; i++) {
            atlasPics.remove(index);
        }
        notifyDataSetChanged();
    }

    /**
     * 查看详情
     */
    private void openDetail(PicProtocol pic) {
        // A null picture is ignored. A picture of type 1 is reported as a video click, and any
        // other type as an image click.
        if (pic != null) {
            // type 1 为视频
            if (pic.getType() == 1) {
                ImageStatisticsManager.getInstance().reportPageEventWithPos("person", "imgclick", "video");
            } else {
                ImageStatisticsManager.getInstance().reportPageEventWithPos("person", "imgclick", "img");
            }
            String imageId = pic.getPicId();
            Intent intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra("currentPID", imageId);
            // 进入下个页面获取下一页数据
            BrowsePersonalPublishRequest request = new BrowsePersonalPublishRequest();
            request.setGuid(userInfo.getUid());
            request.setPn(albums.size());
            request.setRn(20);
            request.setLasttime(lastTime);
            // The holder carries the whole flattened list, not just the album of the clicked
            // picture.
            ImageDataHolder h = new ImageDataHolder(atlasPics,
                    userInfo, request);
            DataCache<ImageDataHolder> store = new DataCache<ImageDataHolder>();
            // The holder is stored under "dataIterator", and the same string is added as the
            // intent's category.
            store.put("dataIterator", h);
            intent.addCategory("dataIterator");
            intent.putExtra("extra_key_whether_need_slide", true);
            context.startActivity(intent);
        }
    }

    private View buildListItem(int i, View view, ViewGroup viewGroup) {

        CommonViewHolder holder =
                CommonViewHolder.get(context, view, viewGroup, R.layout.personal_image_item, i);
        NineGridContainer container =
                (NineGridContainer) holder.findView(R.id.nine_grid_container);
        container.setTotalWidth(totalWidth);
        TextView time = (TextView) holder.findView(R.id.image_time);
        SmallTitleCopyableTextView image_desc =
                (SmallTitleCopyableTextView) holder.findView(R.id.image_desc);
        TextView imglocation = (TextView) holder.findView(R.id.image_location);
        CommLikeLayout commLikeLayout =
                (CommLikeLayout) holder.findView(R.id.personal_commlayout);
        View delete = holder.findView(R.id.delete_btn);
        View topSpaceView = holder.findView(R.id.top_space_view);
        View dividerTop = holder.findView(R.id.v_first_divider);

        // Only the first row shows the top divider; every other row shows the spacer instead.
        if (i == 0) {
            dividerTop.setVisibility(View.VISIBLE);
            topSpaceView.setVisibility(View.GONE);
        } else {
            dividerTop.setVisibility(View.GONE);
            topSpaceView.setVisibility(View.VISIBLE);
        }

        AlbumProtocol item = albums.get(i);
        String locationStr = item.getLocation();

        // An empty or null location hides the location line.
        if (TextUtils.isEmpty(locationStr)) {
            imglocation.setVisibility(View.GONE);
        } else {
            imglocation.setText(locationStr);
            imglocation.setVisibility(View.VISIBLE);
        }

        // Only the owner sees delete buttons. The button's tag is the row position, which onClick
        // reads back to report the album.
        if (UserHelper.isCurrentUser(userInfo)) {
            delete.setVisibility(View.VISIBLE);
            delete.setTag(i);
            delete.setOnClickListener(this);
        } else {
            delete.setVisibility(View.GONE);
        }

        // This source id is the value that updateLikeState compares against to skip the page's own
        // like events.
        commLikeLayout.setSourcePageId(context.hashCode());
        commLikeLayout.bindAlbum(item, this, 2);
        commLikeLayout.setFr(fromPage);

        // Lets the container report the album position back through onItemClick.
        container.setParentPosition(i);
        container.setOnItemClickListener(this);
        time.setText(TimeFormatUtils.formatTimeString(context, item.getTime()));
        List<TagProtocol> tagLits = item.getTagList();
        String desc = item.getDesc();
        // A null description becomes empty and spaces are trimmed, so the line is hidden only when
        // there is neither text nor any tag.
        desc = desc == null ? "" : desc.trim();
        if (TextUtils.isEmpty(desc) && (tagLits == null || tagLits.size() == 0)) {
            image_desc.setVisibility(View.GONE);
        } else {
            image_desc.setVisibility(View.VISIBLE);
            image_desc.setMainText(desc);
            if (tagLits != null) {
                // Each tag is appended as a clickable " #word" span covering the whole appended
                // text, all served by the shared tagClickListener.
                for (TagProtocol mTagProtocol : tagLits) {
                    // 添加tag span
                    SpannableString settingContent =
                            new SpannableString(" #" + mTagProtocol.getWord());
                    SmallTitleCopyableTextView.LinkSpan richTxtSpan =
                            new SmallTitleCopyableTextView.LinkSpan(
                                    context, mTagProtocol.getWord());
                    richTxtSpan.setSpanClickListener(tagClickListener);
                    settingContent.setSpan(richTxtSpan, 0, settingContent.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    image_desc.append(settingContent);
                }
            }
        }

        container.setImagesData(item.getObjList());

        return holder.getItemView();
    }

    private View buildGridItem(int i, View view, ViewGroup parent) {
        // Row i covers atlasPics indexes 3i to 3i + 2. For example, row 2 shows pictures 6, 7 and
        // 8.
        int startIndex = i * 3;
        CommonViewHolder holder =
                CommonViewHolder.get(context, view, parent, R.layout.personal_publish_grid_layout, i);
        BIImageView column1 = (BIImageView) holder.findView(R.id.column_1);
        BIImageView column2 = (BIImageView) holder.findView(R.id.column_2);
        BIImageView column3 = (BIImageView) holder.findView(R.id.column_3);

        bindGridCell(startIndex, column1);
        bindGridCell(startIndex + 1, column2);
        bindGridCell(startIndex + 2, column3);

        return holder.getItemView();
    }

    private void bindGridCell(int index, BIImageView imageView) {
        // Cells past the end of the list are hidden, so the last row can show one or two pictures.
        if (index >= atlasPics.size()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setOnClickListener(this);
            imageView.setVisibility(View.VISIBLE);
            // The cast expects the cell to sit in a LinearLayout. The size is set on the existing
            // params object.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = itemSize;
            lp.height = itemSize;
            // A background color chosen by index and a placeholder show until the loader displays
            // the image.
            imageView.setBackgroundColor(ColorUtil.getBackgroundColor(context, index));
            imageView.setImageDrawable(new PlaceholderDrawable());
            PicProtocol pic = atlasPics.get(index).getPicProtocol();
            // The picture tag is what onClick uses to tell a grid cell from a delete button.
            imageView.setTag(pic);
            PicImageLoader.display(pic, imageView);
        }
    }
}
