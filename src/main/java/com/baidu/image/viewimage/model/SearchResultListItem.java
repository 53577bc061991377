/*
 * Represents one search result as a waterfall cell. The constructor copies the image URL and index
 * from a JSONSearchResultItem. updateView reuses or inflates the cell, binds only the image view
 * into the ViewHolder, and fills the date, district and election-tag views only when they are
 * present. displayImage sets the image view's tag to false before each load and to true once
 * loading completes. checkImage relies on that flag to reload images that never finished.
 * checkImage, setBitmap and updateDate do nothing until updateView has set mViewHolder.
 */
package com.baidu.image.viewimage.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.model.json.JSONSearchResultItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.image.viewimage.model.LegacyLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 搜索结果.
 *
 */
public class SearchResultListItem extends WaterFallCellItem {
    public static final String TAG = WallListItem.class.getSimpleName();

    /** 图片加载参数配置. */
    static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image).cacheInMemory(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnFail(R.drawable.default_image).build();

    /** 图片数据. */
    private String mImageURL;

    /** 是否已有爱心样式. */
    private boolean mTempLike = false;

    private Integer mVoiceDuration;

    private String mVoiceContSign;

    private String mDistrict;

    /**
     * Chooses the election mark in updateView: 1 shows the voting mark, 2 shows the over mark, and
     * any other value hides it.
     */
    private int mPhotoType;

    private boolean mOnline;

    private int mItemIndex;

    /** 页面视图. */
    protected ViewHolder mViewHolder;

    public SearchResultListItem(JSONSearchResultItem item, int index) {
        super(item);
        mImageURL = item.getImageURL();
        mItemIndex = index;
    }

    /** 视图缓存. */
    class ViewHolder {
        ImageView image;
        ImageView pletter;
        ImageView gift;
        TextView date;
        TextView name;
        TextView district;
        ImageView electionTag;
    }

    /**
     * Resetting the tag to false before each request means a load that is cancelled or fails
     * leaves it false, so a later checkImage call retries it.
     */
    private void displayImage(final int position) {
        mViewHolder.image.setTag(false);
        ImageLoader.getInstance().displayImage(mImageURL, mViewHolder.image,
                sPhotoOptions,
                new LegacyLoadingListener() {

                    @Override
                    public void onLoadingCancelled() {

                    }

                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        // Mark the image as loaded so checkImage() won't
                        // load it again.
                        mViewHolder.image.setTag(true);
                    }

                    @Override
                    public void onLoadingFailed(FailReason arg1, String arg2) {

                    }

                    @Override
                    public void onLoadingStarted() {

                    }
                });
    }

    /**
     * Once updateView has run, displayImage has already stored a Boolean tag, so the unboxing cast
     * below finds a value; before that, the null-holder check returns first.
     */
    public void checkImage(int scrollState) {
        if (mViewHolder == null) {
            return;
        }

        if (!(Boolean) mViewHolder.image.getTag()) {
            displayImage(scrollState);
        }
    }

    @Override
    public String getDescription() {
        return null;
    }

    public String getDistrict() {
        return mDistrict;
    }

    @Override
    public String getDownloadURL() {
        return null;
    }

    @Override
    public long getFavorCount() {
        return 0;
    }

    @Override
    public String getFromURL() {
        return null;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    @Override
    public String getMidURL() {
        return mImageURL;
    }

    public boolean getOnlineState() {
        return mOnline;
    }

    public int getPhotoType() {
        return mPhotoType;
    }

    @Override
    public long getPraiseCount() {
        return 0;
    }

    @Override
    public Integer getVoiceDuration() {
        return mVoiceDuration;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // Null bitmaps and unbound holders are ignored, so this is safe to call before updateView.
        if (bitmap != null && mViewHolder != null && mViewHolder.image != null) {
            mViewHolder.image.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setFavorCount(long count) {

    }

    @Override
    public void setPraiseCount(long count) {

    }

    /**
     * Sets the text only when it differs from the current update time, so repeated calls with an
     * unchanged time leave the TextView untouched.
     */
    public void updateDate() {
        if (mViewHolder != null && mViewHolder.date != null) {
            if (!TextUtils.equals(mViewHolder.date.getText(),
                    getLastUpdateTime())) {
                mViewHolder.date.setText(getLastUpdateTime());
            }
        }
    }

    /**
     * Replaces the index taken from the constructor, for example after items are reordered.
     */
    @Override
    public void updateItemIndex(int index) {
        mItemIndex = index;
    }

    /**
     * The switch has only a default branch, so a click on the image has no effect here.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {

            default:
                break;
            }
        }
    };

    @Override
    public View updateView(LayoutInflater inflater, View convertView,
            int width) {
        // mViewHolder becomes the holder of whichever row this item is bound to; a later item
        // bound to the same recycled row shares that holder.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflated with no root, so no layout params are taken from a parent at this point.
            convertView = inflater.inflate(R.layout.waterfall_cell_layout,
                    null, false);
            mViewHolder.image = (ImageView) convertView
                    .findViewById(R.id.cell_image);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The cell layout has no date, district or election tag view, so those holder fields stay
        // null and are skipped.
        if (mViewHolder.date != null) {
            mViewHolder.date.setText(getLastUpdateTime());
        }
        Integer voice = getVoiceDuration();

        // A null or empty district hides the view; otherwise the value is formatted with the
        // location-prefix string and passed through toDisplayText.
        String distract = getDistrict();
        if (mViewHolder.district != null) {
            if (TextUtils.isEmpty(distract)) {
                mViewHolder.district.setVisibility(View.GONE);
            } else {
                Resources res = mViewHolder.district.getResources();

                String destDistract = res.getString(R.string.loc_prifix, distract);
                mViewHolder.district.setText(PreferenceUtils.toDisplayText(destDistract));
                mViewHolder.district.setVisibility(View.VISIBLE);
            }
        }

        if (mViewHolder.electionTag != null) {
            if (mPhotoType == 1) {
                mViewHolder.electionTag.setVisibility(View.VISIBLE);
                mViewHolder.electionTag.setImageResource(R.drawable.mark_voting);
            } else if (mPhotoType == 2) {
                mViewHolder.electionTag.setVisibility(View.VISIBLE);
                mViewHolder.electionTag.setImageResource(R.drawable.mark_over);
            } else {
                mViewHolder.electionTag.setVisibility(View.GONE);
            }
        }

        // 加载图片。
        displayImage(width);

        // Set on every bind so a recycled row uses this item's listener.
        mViewHolder.image.setOnClickListener(mOnClickListener);
        return convertView;
    }

    /**
     * 简单回复封装类.
     */
    class SimpleReplyItem {
        String nickName;
        String avatarContSign;
        String createTime;
        String content;

        /**
         * The first argument is stored in avatarContSign, even though it comes ahead of nickName
         * in the parameter list.
         */
        public SimpleReplyItem(String avatar, String nickName, String content,
                String createTime) {
            avatarContSign = avatar;
            this.nickName = nickName;
            this.content = content;
            this.createTime = createTime;
        }
    }
}
