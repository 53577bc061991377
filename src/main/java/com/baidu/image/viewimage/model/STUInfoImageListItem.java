/*
 * Wraps one JSONSTUListItem as a text-and-image row in a list. The inherited DisplayItem accessors
 * return null or 0 and the setters do nothing, so only getFromPageURL and the view code read the
 * wrapped item. updateView either reuses a row and its ViewHolder from the row's tag or inflates a
 * new one, then rebinds the click handler, padding, image and HTML text on every call. mViewHolder
 * is shared between updateView and the asynchronous image callback, which reads it when loading
 * finishes rather than when loading starts.
 */
package com.baidu.image.viewimage.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.model.json.JSONSTUListItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.image.viewimage.model.LegacyLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片列表item，每类item在这里被封装.
 *
 */
public class STUInfoImageListItem extends DisplayItem {  
    /** 图片加载参数配置. */
    static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_image)
            .build();

    /** item数据 .*/
    JSONSTUListItem mItem;

    /** 页面数据. */
    protected ViewHolder mViewHolder;

    /** *点击事件回调. */
    OnItemClickListener mOnClickListener;

    /**
     * 构造方法.
     * 
     * @param item 相关数据
     * @param position 位置
     * @param listener 点击事件监听
     */
    public STUInfoImageListItem(JSONSTUListItem item, int position,
            OnItemClickListener listener) {
        // Only the item and the listener are kept.
        mItem = item;
        mOnClickListener = listener;
    }

    /**
     * These overrides give fixed empty results, so code that works through DisplayItem sees no
     * description, URLs, ids or counts for this row.
     */
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getDownloadURL() {
        return null;
    }

    @Override
    public long getFavorCount() {
        return 0;
    }

    /**
     * Returns the source URL from the wrapped item, unlike getFromURL, which returns null; the
     * click handler passes this same value to the listener.
     */
    public String getFromPageURL() {
        return mItem.getFromURL();
    }

    @Override
    public String getFromURL() {
        return null;
    }

    @Override
    public String getMid() {
        return null;
    }

    @Override
    public String getMidURL() {
        return null;
    }

    @Override
    public long getPraiseCount() {
        return 0;
    }

    @Override
    public String getUid() {
        return null;
    }

    @Override
    public void setFavorCount(long count) {

    }

    @Override
    public void setPraiseCount(long count) {

    }

    public View updateView(Context context, View convertView, ViewGroup parent) {
        
        // A recycled row already carries the ViewHolder stored at inflation; clearing its bitmap
        // keeps the previous row's picture from showing while this item's image loads.
        if (convertView != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
            mViewHolder.imageView.setImageBitmap(null);
        } else {
            // Inflating with a null parent means layout params from the XML root are not applied
            // here.
            convertView = LayoutInflater.from(context).inflate(R.layout.stu_info_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            mViewHolder.text = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(mViewHolder);
        }
        // The listener is replaced on every call so a recycled row reports this item's URL; with a
        // null listener, clicks are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(mItem.getFromURL());
                }
            }
        });
        // Five dp of horizontal and three dp of vertical padding, converted to pixels for the
        // current screen density.
        convertView.setPadding(PreferenceUtils.dpToPx(context, 5),
                PreferenceUtils.dpToPx(context, 3), 
                PreferenceUtils.dpToPx(context, 5), 
                PreferenceUtils.dpToPx(context, 3));
        
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        mItem.getHeight();
        mItem.getWidth();

                // Starts an asynchronous load with the shared options: the default image shows
                // while loading and on failure, results are cached in memory and on disk, EXIF
                // orientation is applied, and images are subsampled by powers of two.
                ImageLoader.getInstance().displayImage(mItem.getImageURL(), mViewHolder.imageView,
                        sPhotoOptions,
                         new LegacyLoadingListener() {

                            @Override
                            public void onLoadingCancelled() {
                            }

                            @Override
                            public void onLoadingComplete(Bitmap bitmap) {
                                // Marks the image view as loaded, using whichever holder
                                // mViewHolder points at when the callback runs.
                                mViewHolder.imageView.setTag(true);
                            }

                            @Override
                            public void onLoadingFailed(FailReason arg1, String arg2) {

                            }

                            @Override
                            public void onLoadingStarted() {

                            }
                        });

        // Text is parsed as HTML after trimming; if the content is null, trim throws, the
        // exception is printed, and the title is not updated on that call.
        try {
            if (null != mViewHolder.text) {
                mViewHolder.text.setText(Html.fromHtml(mItem.getContent()
                        .trim()));
            }
            if (null != mViewHolder.title) {
                mViewHolder.title.setText(Html.fromHtml(mItem
                        .getDescription().trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Receives the wrapped item's source URL when a row is clicked.
     */
    public interface OnItemClickListener {
        public void onItemClick(String url);
    }

    /**
     * 视图类.
     */
    class ViewHolder {
        /**
         * Looked up once when the row is inflated, then reused through the row's tag.
         */
        ImageView imageView;
        TextView title;
        TextView text;
    }
}
