/*
 * Adapts several JSON item kinds into one waterfall cell that binds itself to a recycled list view
 * and loads its picture asynchronously. Each constructor copies what its source offers of an image
 * URL, a download URL and a description, plus a list position. Only the wall-list source supplies
 * comment, favor and praise counts. updateView attaches a ViewHolder, marks this item as its
 * owner, fills the counters and calls displayImage. The loading callback of displayImage flags the
 * image as loaded only if the holder still belongs to this item. checkImage later re-runs the load
 * for a view not yet flagged, and a click on the image reports the stored index to the registered
 * listener.
 */
package com.baidu.image.viewimage.model;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.json.JSONNewsContentItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem.JSONNewsImageContentItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem.JSONNewsImageCoverItem;
import com.baidu.image.viewimage.model.json.JSONSTUListItem;
import com.baidu.image.viewimage.model.json.JSONWallListItem;
import com.baidu.image.utils.CountFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.baidu.image.viewimage.model.LegacyLoadingListener;

public class WallListItem extends WaterFallCellItem{


    public static final String TAG = WallListItem.class.getSimpleName();

    private int mPhotoType;
    /**
     * Set only by the wall-list constructor; when it is null, the count getters return 0 and the
     * count setters do nothing.
     */
    JSONWallListItem mJSONWallListItem;
    JSONNewsImageItem mJSONNewsImageItem;
    JSONNewsImageContentItem mJSONNewsImageContentItem;

    /**
     * Holder of the view this item was last bound to; another item may have taken the view over
     * since then, which is why its uses compare the owner with this.
     */
    protected ViewHolder mViewHolder;

    // 作为标记，表明是否是新闻中的图片项
    private boolean isNewsImageItem = false;

    /**
     * Position passed to the click listener; updateItemIndex replaces it.
     */
    int mItemIndex;
    private String mDownloadURL;

    private String mImageURL;
    protected String mDescription;

    protected OnItemClickListener mOnItemClickListener;
    /**
     * The listener reads mItemIndex at click time, so an index update takes effect without
     * rebinding; it passes a null view to the item listener.
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cell_image:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, mItemIndex);
                    }
                    break;

                default:
                    break;
            }
        }

    };

    public WallListItem(JSONNewsContentItem item, int itemIndex) {
        super(item);
        mItemIndex = itemIndex;
        // News content items carry one URL, used both for display and for download.
        mDownloadURL = item.getDownloadURL();
        mImageURL = item.getDownloadURL();
        mDescription = item.getDesc();
    }

    public WallListItem(JSONNewsImageContentItem item, int itemIndex) {
        super(item);
        mJSONNewsImageContentItem = item;
        mItemIndex = itemIndex;
        mDownloadURL = item.getImageURL();
        mImageURL = item.getImageURL();
        mDescription = item.getImgDiscript();
    }

    /**
     * Cover items give no description, so mDescription stays null.
     */
    public WallListItem(JSONNewsImageCoverItem item, int itemIndex) {
        super(item);
        mItemIndex = itemIndex;
        mDownloadURL = item.getSrc();
        mImageURL = item.getSrc();
    }

    public WallListItem(JSONNewsImageItem item, int itemIndex) {
        super(item);
        mJSONNewsImageItem = item;
        mItemIndex = itemIndex;
        // Only the first cover is shown; with no covers the image URL stays null, and this
        // constructor leaves the download URL unset.
        if (item != null && item.getCovers() != null && item.getCovers().size() > 0) {
            mImageURL = item.getCovers().get(0).getSrc();
        }
        // Switches getViewHeight to its fixed height of 300 for this item.
        isNewsImageItem = true;
        mDescription = item.getAbs();
    }
    public WallListItem(JSONSTUListItem item, int itemIndex) {
        super(item);
        // Unlike the news sources, this source has separate download and display URLs.
        mDownloadURL = item.getDownloadURL();
        mImageURL = item.getImageURL();
        mItemIndex = itemIndex;
        mDescription = item.getDescription();
    }

    public WallListItem(JSONWallListItem item, int itemIndex) {
        super(item);
        mJSONWallListItem = item;
        mDownloadURL = mJSONWallListItem.getDownloadURL();
        mImageURL = item.getImageURL();
        mItemIndex = itemIndex;
        mDescription = item.getDescription();
    }


    /**
     * Re-runs the load only when this item still owns the holder and the tag written by
     * displayImage is still false. Any exception, such as one from a missing or non-Boolean tag,
     * is logged by the catch instead of being thrown.
     */
    public void checkImage(int bottomEview) {
        try {
            if (mViewHolder != null && mViewHolder.owner == this) {
                Boolean loaded = (Boolean) mViewHolder.image.getTag();
                if (!loaded) {
                    displayImage(bottomEview);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every cell: shows default_image while loading and on failure, caches in memory and
     * on disk, and applies EXIF orientation.
     */
    static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image).cacheInMemory(true).considerExifParams(true).cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_image).build();

    protected void displayImage(int bottomEdge) {
        // The image view's tag records whether the picture for the current owner has loaded;
        // resetting it to false first lets checkImage retry until the callback succeeds.
        mViewHolder.image.setTag(false);
        // The holder is captured in a final local so that the callback tests the view the load
        // started on, even if this item is later bound to another view.
        final ViewHolder holder = mViewHolder;
        ImageLoader.getInstance().displayImage(mImageURL, mViewHolder.image, sPhotoOptions,
                new LegacyLoadingListener() {

                    @Override
                    public void onLoadingCancelled() {
                    }

                    @Override
                    public void onLoadingComplete(Bitmap loadedImage) {
                        // If the view was recycled for another item before loading finished, the
                        // tag stays false, so this load cannot mark the new owner's picture as
                        // done.
                        if (holder.owner == WallListItem.this) {
                            holder.image.setTag(true);
                        }
                    }

                    @Override
                    public void onLoadingFailed(FailReason failReason, String imageUri) {
                    }

                    @Override
                    public void onLoadingStarted() {
                    }

                });
    }

    public int getCommentCount() {
        // Only wall-list items have a comment count; other sources report 0.
        return mJSONWallListItem != null ? mJSONWallListItem.getComcnt() : 0;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getDownloadURL() {
        return mDownloadURL;
    }

    @Override
    public long getFavorCount() {
        return mJSONWallListItem != null ? mJSONWallListItem.getFavorCount() : 0;
    }

    @Override
    public String getFromURL() {
        return null;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    public JSONNewsImageItem getJSONNewsImageItem() {
        return mJSONNewsImageItem;
    }

    public JSONWallListItem getJSONWallListItem() {
        return mJSONWallListItem;
    }

    @Override
    public String getMidURL() {
        // Returns the display URL, whereas getMiddleImageURL returns the download URL.
        return mImageURL;
    }

    public String getMiddleImageURL() {
        return mDownloadURL;
    }

    public int getPhotoType() {
        return mPhotoType;
    }

    @Override
    public long getPraiseCount() {
        return mJSONWallListItem != null ? mJSONWallListItem.getPraiseCount() : 0;
    }

    @Override
    public int getViewHeight(int containerWidth, int lineSpace, int border) {
        // News image items take a fixed height of 300 regardless of container width or image
        // ratio; all other items are scaled by the base class.
        if (isNewsImageItem) {
            return 300;
        }
        return super.getViewHeight(containerWidth, lineSpace, border);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Ignored unless the holder is still bound to this item, so a late bitmap cannot overwrite
        // the picture of a recycled view.
        if (bitmap != null && mViewHolder != null && mViewHolder.owner == this && mViewHolder.image != null) {
            mViewHolder.image.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setFavorCount(long favorCount) {
        if (mJSONWallListItem != null) {
            mJSONWallListItem.setFavorCount(favorCount);
        }
    }

    /**
     * Set the notifier that will be used when item is clicked.
     * 
     * @param onItemClickListener
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void setPraiseCount(long praiseCount) {
        if (mJSONWallListItem != null) {
            mJSONWallListItem.setPraiseCount(praiseCount);
        }
    }

    @Override
    public void updateItemIndex(int newIndex) {
        mItemIndex = newIndex;
    }

    @Override
    public View updateView(LayoutInflater layoutInflater, View convertView, int height) {
        // Holder pattern: a recycled view brings its own holder, whose owner marks the item
        // currently bound to that view.
        if (convertView == null) {
            mViewHolder = new ViewHolder();

            // Inflated without a parent; the holder is stored as the view's tag so later binds of
            // the recycled view can fetch it instead of looking up the children again.
            convertView = layoutInflater.inflate(R.layout.waterfall_cell_layout, null, false);
            mViewHolder.image= (ImageView) convertView.findViewById(R.id.cell_image);
            mViewHolder.praiseCount = (TextView) convertView.findViewById(R.id.praise_count);
            mViewHolder.favorCount = (TextView) convertView.findViewById(R.id.favor_count);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Claims the holder for this item; the previous owner's pending load callbacks and
        // setBitmap calls then see a different owner and leave the view alone.
        mViewHolder.owner = this;

        // Counters are filled only for wall-list items, through the shared count formatter.
        if (mViewHolder.favorCount != null && mJSONWallListItem != null) {
            mViewHolder.favorCount.setText(CountFormatter.formatFavorCount(mJSONWallListItem.getFavorCount()));
        }
        if (mViewHolder.praiseCount != null && mJSONWallListItem != null) {
            mViewHolder.praiseCount.setText(CountFormatter.formatPraiseCount(mJSONWallListItem.getPraiseCount()));
        }

        // Starts a fresh load on every bind, which also resets the loaded tag for the new owner.
        displayImage(height);

        // Set again on every bind so that clicks on a recycled view reach the item now shown in
        // it.
        mViewHolder.image.setOnClickListener(mOnClickListener);
        return convertView;
    }

    /**
     * Per-view cache of child widgets, plus the item currently bound to that view.
     */
    class ViewHolder {
        WallListItem owner;
        ImageView image;
        /**
         * 喜欢
         */
        TextView favorCount;

        /**
         * 赞
         */
        TextView praiseCount;

        ImageView gift;
        ImageView pletter;
        TextView date;
        TextView mDescription;
        TextView name;
        
    }
}
