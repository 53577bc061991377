/*
 * Runs MainActivity's deferred initComponents, reaching the activity through the
 * MainPerformanceCallback that posted it.
 */
package com.baidu.image.activity;

/**
 * 执行首页延迟初始化的runnable
 *
 */

class MainInitRunnable implements Runnable {

    final /* synthetic */ MainPerformanceCallback listener;

    MainInitRunnable(MainPerformanceCallback mainperformancecallback) {
        listener = mainperformancecallback;
    }

    @Override
    public void run() {
        // Uses the callback's activity field rather than keeping its own reference.
        MainActivity mainactivity = listener.activity;
        mainactivity.initComponents();
    }
}
