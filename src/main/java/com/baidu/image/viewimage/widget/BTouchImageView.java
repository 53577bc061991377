/*
 * RelativeLayout that fills itself with one TouchImageView and loads a URL into it through the
 * universal image loader. setUrl wraps the caller's listener: the start, failure and cancel
 * callbacks pass straight through, while completion first puts the bitmap into the view and then
 * notifies the caller.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.baidu.image.viewimage.model.LegacyLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class BTouchImageView extends RelativeLayout {
    protected Context mContext;
    protected ImageViewTouch mImageViewTouch;
    protected DetailBottom mBottom;
    protected TouchImageView mImageView;
    protected ProgressBar mProgressBar;
    public BTouchImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    public BTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    /**
     * The TouchImageView is created in code rather than inflated, and its match_parent size in
     * both directions fills the layout.
     */
    protected void init() {
        mImageView = new TouchImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(lp);
        this.addView(mImageView);
    }
    
    public TouchImageView getImageView() {
        return this.mImageView;
    }
    
    /**
     * The listener may be null; each forwarding callback checks it before calling.
     */
    public void setUrl(String url, DisplayImageOptions options, final LegacyLoadingListener listener) {
        // loadImage only fetches the bitmap and does not attach it to a view, so onLoadingComplete
        // below must set it on mImageView itself.
        ImageLoader.getInstance().loadImage(url, options, new LegacyLoadingListener() {
            @Override
            public void onLoadingStarted() {
                if (listener != null) listener.onLoadingStarted();
            }

            @Override
            public void onLoadingFailed(
                    FailReason failReason, String imageUri) {
                if (listener != null) listener.onLoadingFailed(failReason, imageUri);
            }

            @Override
            public void onLoadingCancelled() {
                if (listener != null) listener.onLoadingCancelled();
            }

            @Override
            public void onLoadingComplete(Bitmap loadedImage) {
                // The scale type is set to MATRIX before the bitmap so the image is placed by the
                // view's image matrix rather than a fixed scale type.
                mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                mImageView.setImageBitmap(loadedImage);
                // The caller is notified only after the bitmap is shown, so it can work with the
                // view's displayed image.
                if (listener != null) listener.onLoadingComplete(loadedImage);
            }
            
        });
    }
}
