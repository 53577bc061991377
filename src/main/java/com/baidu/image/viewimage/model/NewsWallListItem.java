/*
 * Waterfall cell for news images: every cell has a fixed height of a quarter of the screen and
 * shows an image with a description. Screen size is read into static fields on each construction,
 * and the shared displayer uses them to fit bitmaps: landscape images are center-cropped, portrait
 * ones are cut from the top to the cell's aspect ratio and stretched to fill. updateView reuses a
 * recycled view's holder, claims it for this item, then starts the image load; the load listener
 * marks the image tag true only if the holder still belongs to this item.
 */
package com.baidu.image.viewimage.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem.JSONNewsImageContentItem;
import com.baidu.image.viewimage.model.LegacyBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.baidu.image.viewimage.model.LegacyLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsWallListItem extends WallListItem {

    /**
     * Static and shared by all instances; init overwrites them whenever an item is built, and the
     * displayer reads them.
     */
    static int mScreenWidth;
    private static int mScreenHeight;
    static int mRowHeight;

    /** The displayer. */
    private static LegacyBitmapDisplayer mDisplayer = new LegacyBitmapDisplayer() {
        // Returns the bitmap it was given whether or not it was shown; a null bitmap leaves the
        // view untouched.
        @Override
        public Bitmap display(final Bitmap bmp, ImageView imageView) {
            if (bmp == null) {
            } else {
                int bmpW = bmp.getWidth();
                int bmpH = bmp.getHeight();
                if (bmpW > 0 && bmpH > 0) {
                    // Wider than tall: let the view crop around the center.
                    if (bmpW > bmpH) {
                        if (imageView != null) {
                            imageView.setScaleType(ScaleType.CENTER_CROP);
                            imageView.setImageBitmap(bmp);
                        }
                    } else {
                        if (imageView != null) {
                            // On a 1080x1920 screen the row height is 480 and a cell is 540 wide,
                            // so a 600x1200 bitmap is cut to 600 by min(1200, 480*600/540 = 533),
                            // keeping the top 533 rows.
                            imageView.setScaleType(ScaleType.FIT_XY);
                            // crop a portrait image to the cell's aspect ratio (half the screen wide)
                            imageView
                                    .setImageBitmap(Bitmap.createBitmap(
                                            bmp,
                                            0,
                                            0,
                                            bmpW,
                                            Math.min(bmpH, mRowHeight
                                                    * bmpW
                                                    / (mScreenWidth / 2))));
                        }
                    }
                } else {
                    // A zero-sized bitmap is set as it is, skipping any crop.
                    if (imageView != null) {
                        imageView.setImageBitmap(bmp);
                    }
                }
            }
            return bmp;
        }
    };

    /**
     * Shared options: a default drawable while loading and on failure, memory and disk caching,
     * EXIF orientation honored, and the displayer above.
     */
    static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image).cacheInMemory(true).considerExifParams(true)
            .displayer(mDisplayer).cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_image)
            .build();

    /**
     * Set only by the JSONNewsImageContentItem constructor; the page, description and title
     * getters below need it.
     */
    private JSONNewsImageContentItem mItem;

    public NewsWallListItem(JSONNewsImageItem item, int displayWidth) {
        super(item, displayWidth);
        init();
    }

    public NewsWallListItem(JSONNewsImageContentItem item, int displayWidth) {
        super(item, displayWidth);
        mItem = item;
        init();
    }

    /**
     * Refreshes the shared screen size from the application context; row height is a quarter of
     * the screen height, e.g. 480 pixels on a 1920-pixel-tall screen.
     */
    private void init() {
        Context context = ViewImageApplication.getAppContext();
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mRowHeight = mScreenHeight / 4;
    }

    @Override
    protected void displayImage(int cellSize) {
        // Resets the tag to false before loading so a recycled view never reports the previous
        // item's finished image.
        mViewHolder.image.setTag(false);
        // Captured so the callback checks the holder that was current when loading started.
        final ViewHolder holder = mViewHolder;
        ImageLoader.getInstance().displayImage(
                getImageURL(),
                mViewHolder.image,
                sPhotoOptions,
                new LegacyLoadingListener() {
                    @Override
                    public void onLoadingCancelled() {
                    }

                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        // The holder may have been handed to another item by the time loading
                        // finishes; completion is marked only if this item still owns it.
                        if (holder.owner == NewsWallListItem.this) {
                            holder.image.setTag(true);
                        }
                    }

                    @Override
                    public void onLoadingFailed(FailReason reason, String message) {
                    }

                    @Override
                    public void onLoadingStarted() {
                    }

                });
    }

    public String getCurrentPage() {
        return mItem.getCurrentPosition();
    }

    public String getDes() {
        return mItem.getImgDiscript();
    }

    public String getTitle() {
        return mItem.getTile();
    }

    /**
     * Every cell has the same height regardless of padding or column count.
     */
    @Override
    public int getViewHeight(int leftPadding, int rightPadding, int columnNumber) {

        return mRowHeight;
    }

    @Override
    public View updateView(LayoutInflater inflater, View oldView, int rightPadding) {
        View currentView = oldView;

        // With no recycled view, inflate the cell layout and store a new holder in its tag;
        // otherwise reuse the holder kept there.
        if (currentView == null) {
            mViewHolder = new ViewHolder();
            currentView = inflater.inflate(
                    R.layout.news_waterfall_cell_layout, null, false);
            mViewHolder.image = (ImageView) currentView
                    .findViewById(R.id.cell_image);

            mViewHolder.mDescription = (TextView) currentView
                    .findViewById(R.id.description);
            currentView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) currentView.getTag();
        }
        // Claiming the holder must happen before displayImage so the load callback's ownership
        // check sees this item.
        mViewHolder.owner = this;
        displayImage(rightPadding);

        mViewHolder.mDescription.setText(mDescription);

        mViewHolder.image.setOnClickListener(mOnClickListener);
        return currentView;
    }
}
