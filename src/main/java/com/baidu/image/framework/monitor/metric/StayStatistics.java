package com.baidu.image.framework.monitor.metric;

import com.baidu.uaq.agent.android.UAQ;

/**
 * Times foreground stay sessions and danmu display through UAQ custom metrics, using a shared
 * static counter.
 */
public class StayStatistics {

    /**
     * 前后台状态计数
     */
    public static int activeCount = 0;

    /**
     * 前后台事件的sessionId
     */
    private static String sessionId;

    /**
     * 通知启动
     */
    public static void startSession() {
        // Reference-counts overlapping starts. Only the 0-to-1 transition opens a session keyed by
        // the current millisecond timestamp, and only the return to 0 closes it, so starts and
        // ends must be balanced.
        activeCount++;
        if (activeCount == 1) {
            sessionId = String.valueOf(System.currentTimeMillis());
            UAQ.customMetricStart("stay", "session", sessionId);
        }
    }

    /**
     * 通知结束
     */
    public static void endSession() {
        activeCount--;
        if (activeCount == 0) {
            UAQ.customMetricEnd(sessionId);
        }
    }

    /**
     * 通知页面显示
     * 
     * @param num
     *            显示的弹幕个数
     */
    public static void startDanmu(int num) {
        UAQ.customMetricStart("stay", "danmu", String.valueOf(num));
    }

    /**
     * 通知页面隐藏
     * 
     * @param page
     *            页面参数
     */
    public static void endDanmu(int page) {
        // Closes the metric keyed by String.valueOf(page), which matches only a startDanmu called
        // with the same number.
        UAQ.customMetricEnd(String.valueOf(page));
    }
}
