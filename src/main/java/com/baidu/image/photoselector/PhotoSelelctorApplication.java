/*
 * Sets up ResourceUtils and ImageLoader with the application context as the process starts,
 * because Application.onCreate runs before any activity.
 */
package com.baidu.image.photoselector;

import android.app.Application;

import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.utils.ResourceUtils;

public class PhotoSelelctorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //程序初始化
        ResourceUtils.init(this);
        ImageLoader.init(this);
    }
}
