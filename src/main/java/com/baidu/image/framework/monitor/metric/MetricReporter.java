package com.baidu.image.framework.monitor.metric;

import com.baidu.uaq.agent.android.UAQ;

/**
 * Static wrappers around UAQ custom metrics time two flows: jumping to a detail page and loading a
 * video. Each end call closes the metric by the string passed as the start's last argument, so
 * start and end must use identical values.
 */
public class MetricReporter {

    /**
     * 通知组件跳转
     * 
     * @param jumpDestination
     *            跳转目的地
     * @param fromPosition
     *            从第几个帖子点击的
     */
    public static void startJumpToDetail(String jumpDestination, int fromPosition) {
        // The position goes into the metric name; for example, position 3 gives "hot2Detail/3".
        UAQ.customMetricStart("jump", "hot2Detail/" + fromPosition, jumpDestination);
    }

    /**
     * 通知组件返回
     * 
     * @param jumpDestination
     *            返回
     */
    public static void endJumpToDetail(String jumpDestination) {
        UAQ.customMetricEnd(jumpDestination);
    }

    /**
     * 通知加载视频
     * 
     * @param videoName
     *            视频名称
     */
    public static void startVideoLoading(String videoName) {
        UAQ.customMetricStart("video", "loading", videoName);
    }

    /**
     * 通知视频载入完毕
     * 
     * @param videoName
     *            视频名称
     */
    public static void endVideoLoading(String videoName) {
        UAQ.customMetricEnd(videoName);
    }
}
