/*
 * Adapts either a JSONSTUListItem or a JSONSearchResultItem to DisplayItem as one cell in a grid
 * of similar images. Description, download URL, size and image URL come from mItem. The source URL
 * comes only from mSearchResultItem, which is set only by the constructor that takes a
 * JSONSearchResultItem. updateView reuses or inflates a RelativeLayout cell, sizes it for a
 * LinearLayout parent, stores the cell index in the image view's tag for the shared click
 * listener, and starts an asynchronous image load.
 */
package com.baidu.image.viewimage.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.model.json.JSONDisplayItem;
import com.baidu.image.viewimage.model.json.JSONSTUListItem;
import com.baidu.image.viewimage.model.json.JSONSearchResultItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.image.viewimage.model.LegacyLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 分析的相似图片列表的Item封装类.
 */
public class SearchResultImageListItem extends DisplayItem {

    /** 默认图片的高.*/
    public static final int ROW_HEIGHT_DIP = 150;
    /** 默认图片的宽. */
    public static final int DEFAULT_IMAGE_WIDTH = 150;

    /** 图片的数据封装类. */
    private JSONDisplayItem mItem;
    /** 封装推荐请求相关.*/
    private JSONSearchResultItem mSearchResultItem;
    /** 分析相似图页面的加载options. */
    static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder().showImageOnLoading(
            R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnFail(R.drawable.default_image).build();

    /** 图片的索引. */
    private int mIndex;
    /** 分发点击事件的监听器. */
    private View.OnClickListener mOnClickListener;

    /** 构造函数. */
    public SearchResultImageListItem(JSONSTUListItem jsonStuListItem,
            int index, View.OnClickListener onClickListener) {
        // Only mItem is set here, so mSearchResultItem stays null and getFromURL must not be
        // called on items built this way; mIndex is only set through setIndex.
        mItem = jsonStuListItem;
        mOnClickListener = onClickListener;
    }

    /** 构造函数. */
    public SearchResultImageListItem(JSONSearchResultItem jsonSearchResultItem,
            int index, View.OnClickListener onClickListener) {
        // Both fields refer to the same object, so the generic fields and the search-specific
        // fields of one result stay in step.
        mItem = jsonSearchResultItem;
        mSearchResultItem = jsonSearchResultItem;
        mOnClickListener = onClickListener;
    }

    @Override
    public String getDescription() {
        return mItem.getImgDiscript();
    }

    @Override
    public String getDownloadURL() {
        return mItem.getDownloadURL();
    }

    @Override
    public long getFavorCount() {
        return 0;
    }

    /**
     * 获取图片来源url.
     * 
     * @return 图片来源url
     */
    @Override
    public String getFromURL() {
        // Requires an item built from a JSONSearchResultItem; otherwise mSearchResultItem is null.
        return mSearchResultItem.getFromURL();
    }

    @Override
    public int getHeight() {
        return mItem.getHeight();
    }

    public String getImageURL() {
        return mItem.getImageURL();
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public String getMid() {
        return null;
    }

    @Override
    public String getMidURL() {
        // The only accessor here that checks mItem for null, returning an empty string instead.
        if (mItem != null) {
            return mItem.getImageURL();
        } else {
            return "";
        }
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
    public int getWidth() {
        return mItem.getWidth();
    }

    @Override
    public void setFavorCount(long count) {

    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public void setPraiseCount(long count) {

    }

    /**
     * 获取图片展示的View.
     * 
     * @param context 上下文环境
     * @param parent 父亲布局
     * @param width 宽
     * @param height 高
     * @param index 图片下标
     * @return 图片展示的View
     */
    public View updateView(Context context, View parent, int width,
            int height, int index) {
        RelativeLayout cellView = null;
        // A non-null parent is the cell to reuse, not a container, and must be a RelativeLayout
        // inflated from this layout or the cast fails.
        if (parent == null) {
            LayoutInflater inflater =
                    LayoutInflater.from(context);
            cellView =
                    (RelativeLayout) inflater.inflate(
                            R.layout.search_result_image_list_item, null);
        } else {
            cellView = (RelativeLayout) parent;
        }
        ImageView imageView = (ImageView) cellView
                .findViewById(R.id.image_view);
        // The index argument, not mIndex, is stored as the tag, so the listener can read it from
        // the clicked view.
        imageView.setOnClickListener(mOnClickListener);
        imageView.setTag(index);
        // Width and height are used as pixels, with two dp of top and bottom margin added outside
        // the cell.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.topMargin = PreferenceUtils.dpToPx(context, 2);
        params.bottomMargin = PreferenceUtils.dpToPx(context, 2);
        cellView.setLayoutParams(params);

        // All four callbacks are empty; loading progress is shown only through the placeholder and
        // failure images in sPhotoOptions.
        ImageLoader.getInstance().displayImage(mItem.getImageURL(), imageView,
                sPhotoOptions, new LegacyLoadingListener() {

                    @Override
                    public void onLoadingCancelled() {
                    }

                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                    }

                    @Override
                    public void onLoadingFailed(FailReason arg1, String arg2) {

                    }

                    @Override
                    public void onLoadingStarted() {

                    }
                });
        return cellView;
    }

}
