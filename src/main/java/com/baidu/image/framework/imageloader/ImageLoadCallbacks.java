package com.baidu.image.framework.imageloader;

import android.view.View;

/**
 * Every hook is empty, so subclasses override only the events they need.
 */
public class ImageLoadCallbacks {

    /**
     * @param url
     * @param targetView
     * @description 图片开始加载
     */
    public void onLoadStart(String url, View targetView) {
    }

    /**
     * 图片加载成功
     *
     * @param url
     * @param targetView
     * @param info
     */
    public void onLoadSuccess(String url, View targetView, PageInfo info) {
    }

    /**
     * 图片加载失败
     *
     * @param url
     * @param targetView
     * @param info
     * @param failedReason
     */
    public void onLoadFailed(String url, View targetView, PageInfo info,
            Object failedReason) {
    }

}
