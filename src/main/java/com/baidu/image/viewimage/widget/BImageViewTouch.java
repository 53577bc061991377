/*
 * Wraps an ImageViewTouch zoom view with a progress bar and percent label, and loads a large image
 * with a middle-sized image as the fallback. setUrl submits loadImage to a shared three-thread
 * pool, which reads the image loader's disk cache file or downloads with progress messages.
 * Results reach onImageLoaded through mHandler on the thread that created the view, which shows
 * the bitmap or retries with the middle URL. The bitmap field is written by the worker and read by
 * the UI thread. reset and checkImage cooperate through mCancel and mLoadSuccess, so a load
 * cancelled by reset restarts on the next checkImage.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.net.NetworkUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.progress.stream.ProgressInputStream;
import com.util.progress.stream.ProgressListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BImageViewTouch extends RelativeLayout {
    /**
     * Message codes for mHandler: the load finished, a download percent changed, and a request to
     * recheck the loading state.
     */
    private static final int MSG_LOAD_IMAGE_FINISHED = 1;
    private static final int MSG_LOAD_IMAGE_PERCENT_UPDATE = 2;
    private static final int MSG_CHECK_LOADING = 3;
    protected Context mContext;
    protected ImageViewTouch mImageViewTouch;
    /**
     * When the tag equals "搜索" and the network is fast, loadImage uses the shortest timeouts.
     */
    String mTag;
    public BImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public BImageViewTouch(Context context, String tag) {
        super(context);
        mContext = context;
        mTag = tag;
        init();
    }

    String mLargeURL;
    private String mMidURL;
    /** 
     * 保存测量矩阵。 
     */
    private Matrix imageMatrix;
    TextView mPercent;
    protected ProgressBar mProgressBar;
    Bitmap mBitmap;
    
    /**
     * Set by reset when it cancels the running task, and cleared once checkImage restarts the
     * large load.
     */
    boolean mCancel = false;
    
    /**
     * Set only in onImageLoaded after a bitmap is shown; no method in this class clears it, so
     * later checks skip reloading.
     */
    boolean mLoadSuccess = false;
    private View mLoading;
    
    /**
     * Created without a Looper, so it runs on the thread that built the view, normally the UI
     * thread, which lets it touch views for worker results.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_LOAD_IMAGE_FINISHED:
                onImageLoaded((String) msg.obj);
                break;
            case MSG_LOAD_IMAGE_PERCENT_UPDATE:
                // Percent values outside 0 to 100 are dropped; for example a progress of 0.425
                // arrives as 42 and shows "42 %".
                if (msg.arg1 >= 0 && msg.arg1 <= 100) {
                    mPercent.setText(msg.arg1 + " %");
                }
                break;
            case MSG_CHECK_LOADING:
                if (!mLoadSuccess) {
                    // After reset cancelled the task the large URL is loaded again; otherwise a
                    // task is assumed to be running, so only the spinner is shown.
                    if (mCancel) {
                        showLoading();
                        loadImage(mLargeURL);
                        mCancel = false;
                        
                    } else {
                        showLoading();
                    }
                }
                    
                break;
            }
        }
    };
       
    
    /**
     * Holds only the most recent submission, so reset can cancel just that one.
     */
    private Future<?> mTask;
    /**
     * Static, so at most three loads run at once across all instances.
     */
    private static ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    

    /**
     * The default drawable stays visible until a bitmap loads; the progress bar starts hidden and
     * only showLoading reveals it.
     */
    protected void init() {
        LayoutInflater.from(mContext).inflate(R.layout.b_image, this);
        mImageViewTouch = (ImageViewTouch) findViewById(R.id.image);
        mImageViewTouch.setDisplayType(DisplayType.NONE);
        mImageViewTouch.setImageResource(R.drawable.default_image);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        mPercent = (TextView) findViewById(R.id.progress_percent);
        mProgressBar.setVisibility(GONE);
    }

    private void hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(GONE);
        } 
        if (mPercent != null) {
            mPercent.setVisibility(GONE);
        }
        if (mLoading != null) {
            mLoading.setVisibility(GONE);
        }
    }

    /**
     * The cache File for the url is also where a downloaded bitmap is written, so the code relies
     * on the disk cache returning a File even for an uncached url.
     */
    final void loadImage(final String url) {
        mTask = mExecutor.submit(new Runnable(){
            @Override
            public void run() {
                try {
                    File file = ImageLoader.getInstance().getDiskCache().get(url);
                    if (file.exists()) {
                        InputStream in = new BufferedInputStream(new FileInputStream(file));
                        try {
                            mBitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // An undecodable cache file is deleted so the next load downloads the
                        // image again.
                        if (mBitmap == null) {
                            file.delete();
                        }
                    } else {
                        URLConnection conn = new URL(url).openConnection();
                        // Timeouts in milliseconds: search tag on a fast network 5000/10000,
                        // medium 10000/30000, slow 15000/40000, anything else 10000/20000; a fast
                        // network without the tag falls through to the later checks.
                        if("搜索".equals(mTag) && NetworkUtil.isFastNetwork()) {
                            conn.setConnectTimeout(5000);
                            conn.setReadTimeout(10000);
                        }else if(NetworkUtil.isMediumSpeedNetwork()) {
                            conn.setConnectTimeout(10000);
                            conn.setReadTimeout(30000);
                        }else if(NetworkUtil.isSlowNetwork()) {
                            conn.setConnectTimeout(15000);
                            conn.setReadTimeout(40000);
                        }else {
                            conn.setConnectTimeout(10000);
                            conn.setReadTimeout(20000);
                        }
                        // getContentLength gives -1 when the server sends no length, and
                        // ProgressInputStream receives it widened to long.
                        long length = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        ProgressInputStream fis = new ProgressInputStream(is, length);
                        fis.setProgressListener(new ProgressListener() {
                            @Override
                            public void onProgress(float progress, long bytesRead,long contentLength) {
                                if (mHandler != null) {
                                    Message message = Message.obtain();
                                    message.what = MSG_LOAD_IMAGE_PERCENT_UPDATE;
                                    // The progress fraction becomes a whole percent by truncation,
                                    // for example 0.999 gives 99.
                                    message.arg1 = (int)(progress * 100);
                                    mHandler.sendMessage(message);
                                }
                            }
                        });
                        try {
                            mBitmap = BitmapFactory.decodeStream(fis);
                            fis.close();
                        } finally {
                            // The raw connection stream is closed in finally so it is released
                            // even when decoding throws.
                            is.close();
                        }
                        try {
                            // The bitmap is re-encoded as JPEG into the cache file and then handed
                            // to the disk cache; on a failed write or IOException the file is
                            // deleted so no partial image stays cached.
                            if(saveBitmapOnDisc(file, mBitmap)) {
                                ImageLoader.getInstance().getDiskCache().save(url, mBitmap);
                            } else {
                                if (file.exists()) {
                                    file.delete();
                                } 
                            }
                        } catch (IOException e) {
                            if (file.exists()) {
                                file.delete();
                            } 
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_LOAD_IMAGE_FINISHED;
                    // The finished url travels with the message so onImageLoaded can tell whether
                    // the middle URL has already been tried.
                    message.obj = url;
                    mHandler.sendMessage(message);
                }
            }
            
        });
    }
    
    /**
     * Runs on the handler's thread after each load.
     */
    final void onImageLoaded(String url) {
        if (imageMatrix == null) {
            imageMatrix = new Matrix();
        }
        // A missing bitmap, or one 10 px or less on a side, counts as a failure; if a middle URL
        // exists and was not the one just loaded, it is loaded and the spinner stays up, otherwise
        // the default image remains.
        if (mBitmap == null || mBitmap.getWidth() <= 10 || mBitmap.getHeight() <= 10) {
            if(mMidURL != null && !mMidURL.equals(url)) {
                loadImage(mMidURL);
                return;
            }
        } else {
            mImageViewTouch.setDisplayType(DisplayType.FIT_TO_SCREEN);
            // A bitmap taller than the screen is scaled by
            // screenWidth*bitmapHeight/(viewHeight*bitmapWidth); for a 1080 px wide screen, an
            // 1800 px high view and a 1000x4000 bitmap that is 4320000/1800000 = 2.4.
            if (mBitmap.getHeight() > getResources().getDisplayMetrics().heightPixels) {
                float scale = (float) getResources().getDisplayMetrics().widthPixels * mBitmap.getHeight()/(getHeight() * (float)mBitmap.getWidth());
                imageMatrix.postScale(scale, scale);
                mImageViewTouch.setImageBitmap(mBitmap, imageMatrix.isIdentity() ? null:imageMatrix, -1.0F, -1.0F);
            } else {
                mImageViewTouch.setImageBitmap(mBitmap, imageMatrix.isIdentity() ? null:imageMatrix, -1.0F, -1.0F);  
            }
            
            mLoadSuccess = true;
        } 
        
        hideLoading();
    }
    
    /**
     * Reapplies the tall-image scale from a cleared matrix, or lets ImageViewTouch reset its own
     * matrix for other bitmaps; any exception is logged.
     */
    private void resetMatrix() {
        try{
            if (mBitmap != null && mBitmap.getHeight() > getResources().getDisplayMetrics().heightPixels && mBitmap.getWidth() != 0) {  
                imageMatrix.reset();
                float scale = (float) getResources().getDisplayMetrics().widthPixels * mBitmap.getHeight()/(getHeight() * (float)mBitmap.getWidth());
                imageMatrix.postScale(scale, scale); 
                mImageViewTouch.setImageBitmap(mBitmap, imageMatrix.isIdentity() ? null:imageMatrix, -1.0F, -1.0F);  
            } else {
                mImageViewTouch.resetMatrix();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result of compress; a file that cannot be opened throws FileNotFoundException,
     * which the caller catches as an IOException and uses to delete the file.
     */
    final boolean saveBitmapOnDisc(File bitmapFile, Bitmap bitmap) throws FileNotFoundException {
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(bitmapFile));
        try {
            return bitmap.compress(CompressFormat.JPEG, 100, os);
        } finally {
            try {
                // flushes the buffered tail of the JPEG to the file
                os.close();
            } catch (IOException ignored) {
            }
        }
    }
    
    /**
     * Frees the bitmap's pixels; the view must not draw mBitmap after this call.
     */
    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    /**
     * Each view is shown only if it is not already visible, and mLoading may be null.
     */
    final void showLoading() {
        if (mProgressBar != null && mProgressBar.getVisibility() != VISIBLE) {
            mProgressBar.setVisibility(VISIBLE);
        }
        if (mPercent != null && mPercent.getVisibility() != VISIBLE) {
            mPercent.setVisibility(VISIBLE);
        }
        if (mLoading != null && mLoading.getVisibility() != VISIBLE) {
            mLoading.setVisibility(VISIBLE);
        }
    }
    
    /**
     * The check goes through the handler, so it runs on the handler's thread after messages
     * already queued there.
     */
    public void checkImage() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_CHECK_LOADING);
        }
    }

    public ImageViewTouch getImageView() {
        return mImageViewTouch;
    }

    /**
     * mCancel is set before the task is cancelled so a later checkImage knows to restart the load;
     * cancel(true) also interrupts the worker thread.
     */
    public void reset() {
        mCancel = true;
        if (mTask != null) {
            mTask.cancel(true);
        }
        hideLoading();
        resetMatrix();
    }
    
    /**
     * The large URL loads first, and the middle URL is used only when that result fails the size
     * check in onImageLoaded.
     */
    public void setUrl(String large, String middle) {
        mLargeURL = large;
        mMidURL = middle;
        loadImage(large);
    }
}
