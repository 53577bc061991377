/*
 * Launch-stage callbacks for the home page; PerformanceMonitor invokes onFirstShowed from its
 * first-shown callback.
 */
package com.baidu.image.performance.listener;

/**
 * 首页启动过程的回调
 */
public interface PerformanceListener {

    void onHomeListViewFirstShowed();

    void onHomeListViewDataPrepared();

    void onFeedOperationDataPrepared();

    /**
     * 首页内容第一次绘制完成
     */
    void onFirstShowed();
}
