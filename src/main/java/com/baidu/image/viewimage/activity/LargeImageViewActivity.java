/*
 * Full-screen zoomable image viewer. onCreate sets the large_image layout, which causes
 * onContentChanged to run; that method finds the ImageViewTouch and attaches the tap and
 * drawable-change listeners. onCreate then asks ImageLoader to load the url extra with
 * displayOptions and passes the result to a LoadListener.
 */
package com.baidu.image.viewimage.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Window;

import com.baidu.image.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

/**
 * 大图查看。
 * 
 */
public class LargeImageViewActivity extends Activity {
    /** 图片控件 */
    ImageViewTouch imageView;

    /** 变换矩阵 */
    Matrix matrix;

    /** 显示控制 */
    protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image)
            .cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .showImageOnFail(R.drawable.default_image).build();
    
    // 参数配置改变时回调
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * View初始化
     */
    @Override
    public void onContentChanged() {
        // Called as a side effect of setContentView, so the view lookup here happens before the
        // image load in onCreate starts.
        super.onContentChanged();

        // 图片显示
        imageView = (ImageViewTouch) findViewById(R.id.image);
        // 缩放至满屏
        imageView.setDisplayType(DisplayType.FIT_TO_SCREEN);
        // 单击事件
        imageView.setSingleTapListener(new SingleTapListener(this));
        // 双击事件
        imageView.setDoubleTapListener(new DoubleTapListener(this));
        // 图片变换监听
        imageView.setOnDrawableChangedListener(new DrawableChangedListener(this));
    }

    /**
     * 页面创建.
     * 
     * @param savedInstanceState 参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.large_image);
        // A load is started on every onCreate, so recreating the activity loads the image again,
        // with the memory cache on.
        ImageLoader.getInstance().loadImage(getIntent().getStringExtra("url"), 
                displayOptions,
                new LoadListener(this));
    }
}
