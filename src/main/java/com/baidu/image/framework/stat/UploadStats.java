/*
 * Reports upload start, finish and cost as page events, all under one page name.
 */
package com.baidu.image.framework.stat;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

/**
 * 视频上传统计：开始、完成次数和耗时
 */
public class UploadStats {

    private static final String PAGE = "videoupload";

    public void onUploadStart() {
        ImageStatisticsManager.getInstance().reportPageEventSimple(PAGE, "start");
    }

    public void onUploadFinish() {
        ImageStatisticsManager.getInstance().reportPageEventSimple(PAGE, "finish");
    }

    /**
     * cost为毫秒，size为视频文件字节数
     */
    public void reportUploadCost(long cost, long size) {
        // Joins both numbers with an underscore, so a cost of 1500 and a size of 20480 are sent as
        // 1500_20480.
        ImageStatisticsManager.getInstance().reportPageEventWithPos(PAGE, "cost", cost + "_" + size);
    }
}
