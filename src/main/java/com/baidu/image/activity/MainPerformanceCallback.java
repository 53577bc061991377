/*
 * Reacts to the home screen's first display. It records the startup trace point, loads the hot
 * cache from disk on the calling thread, then posts MainInitRunnable so that initComponents runs
 * later on the main thread.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.statistics.trace.ListScrollStatistics.StartupTrace;
import com.baidu.image.home.cache.HotCache;
import com.baidu.image.performance.FirstShownHost;
import com.baidu.image.utils.MainThreadUtils;

/**
 * 首屏显示后打点并触发延迟初始化的监听器
 *
 */

class MainPerformanceCallback implements FirstShownHost.OnFirstShownListener {

    final /* synthetic */ MainActivity activity;

    MainPerformanceCallback(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onFirstShown() {
        // Recorded first, so the trace marks first display before cache loading and initialization
        // add time.
        StartupTrace.record();
        HotCache.loadFromDisk();
        // Posted instead of called inline, so initComponents runs after this callback returns.
        MainThreadUtils.post(new MainInitRunnable(this));
    }
}
