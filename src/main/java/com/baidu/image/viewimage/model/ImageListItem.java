/*
 * Wraps a JSON wall-list item as a DisplayItem. It also builds its list-row view: a holder is
 * reused through the view tag, the image is sized to the screen width with the source aspect ratio
 * kept, and the image is loaded with Universal Image Loader. Favor and praise counts shown in the
 * row come from the JSON item. getFavorCount and getPraiseCount report zero, and their setters do
 * nothing.
 */
package com.baidu.image.viewimage.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.model.json.JSONWallListItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.image.viewimage.model.LegacyLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageListItem extends DisplayItem {
    /**
     * Shared by all rows. It shows default_image while loading and on failure, caches in memory
     * and on disk, reads EXIF, and downsamples by powers of two.
     */
    static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnFail(R.drawable.default_image)
            .build();
    private JSONWallListItem mItem;
    /**
     * Reassigned on each updateView call, so it points at whichever holder was bound last.
     */
    protected ViewHolder mViewHolder;


    public ImageListItem(JSONWallListItem item, int position) {
        mItem = item;
    }


    @Override
    public String getFromURL() {
        return null;
    }

    @Override
    public String getUid() {
        return null;
    }

    @Override
    public String getMid() {
        return mItem.getMid();
    }


    @Override
    public String getDownloadURL() {
        return mItem.getDownloadURL();
    }

    @Override
    public String getDescription() {
        return mItem.getDescription();
    }

    @Override
    public long getFavorCount() {
        return 0;
    }

    @Override
    public long getPraiseCount() {
        return 0;
    }

    @Override
    public void setFavorCount(long count) {

    }

    @Override
    public void setPraiseCount(long count) {

    }

    @Override
    public String getMidURL() {
        // Only this getter checks mItem for null; it returns an empty string in that case.
        return mItem != null ? mItem.getImageURL() : "";
    }

    public String getImageURL() {
        return mItem.getImageURL();
    }

    public String getMiddleImageURL() {
        return mItem.getMiddleImageURL();
    }

    /**
     * Reuses convertView when one is given, otherwise inflates image_list_item and attaches a new
     * holder, then binds sizes, counts and the image.
     */
    public View updateView(final Context context, View convertView, ViewGroup parent) {

        if (convertView != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
            // Clears the recycled bitmap so the previous row's image is not shown while the new
            // one loads.
            mViewHolder.imageView.setImageBitmap(null);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.image_list_item, null);
            mViewHolder = new ViewHolder(this);
            mViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_view);
            mViewHolder.favorCount = (TextView) convertView
                    .findViewById(R.id.favor_count);
            mViewHolder.praiseCount = (TextView) convertView
                    .findViewById(R.id.praise_count);
            // Storing the holder as the tag lets later calls skip findViewById.
            convertView.setTag(mViewHolder);
        }
        // 5 dp left and right padding, 3 dp top and bottom.
        convertView.setPadding(PreferenceUtils.dipToPx(context, 5.0F), PreferenceUtils.dipToPx(context, 3.0F),
                PreferenceUtils.dipToPx(context, 5.0F), PreferenceUtils.dipToPx(context, 3.0F));
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        int width = dis.widthPixels;
        int height = mItem.getHeight();
        int srcW = mItem.getWidth();
        // If the source width is 0, a fallback height of 100 px avoids dividing by zero.
        int newHeight = 100;
        if (srcW != 0) {
            // Keeps the aspect ratio at full screen width. For example, screen width 1080 with a
            // 800x600 source gives 1080 * 600 / 800 = 810.
            newHeight = width * height / srcW;
        }
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(dis.widthPixels, newHeight);
        mViewHolder.imageView.setLayoutParams(mLayoutParams);

        mViewHolder.favorCount.setText(String.valueOf(mItem.getFavorCount()));
        mViewHolder.praiseCount.setText(String.valueOf(mItem.getPraiseCount()));
        // Loads the full image URL, not the middle one, with the shared options.
        ImageLoader.getInstance().displayImage(mItem.getImageURL(), mViewHolder.imageView, sPhotoOptions, new LegacyLoadingListener() {
            @Override
            public void onLoadingStarted() {
            }

            @Override
            public void onLoadingFailed(FailReason failReason, String imageUri) {
            }

            @Override
            public void onLoadingComplete(Bitmap loadedImage) {
                // Marks the image view with a true tag once the bitmap has loaded. The callback
                // reads the mViewHolder field when the load completes.
                mViewHolder.imageView.setTag(true);
            }

            @Override
            public void onLoadingCancelled() {

            }
        });
        return convertView;
    }
}
