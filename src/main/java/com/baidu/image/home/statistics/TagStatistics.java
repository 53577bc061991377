/*
 * Static-only helper that reports a homepage tag event keyed by the protocol's query sign.
 */
package com.baidu.image.home.statistics;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.protocol.TagIndicatorProtocol;

/**
 * 首页标签页展示统计
 */
public class TagStatistics {

    private TagStatistics() {
    }

    /**
     * 记录一次标签页展示,以标签的querySign区分
     */
    public static void record(TagIndicatorProtocol protocol) {
        // protocol is dereferenced directly, so a null protocol throws here.
        ImageStatisticsManager.getInstance().reportHomepageEvent("tag", protocol.getQuerySign());
    }
}
