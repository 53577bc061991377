/*
 * Reports a detail-page image action through StatUtils.
 */
package com.baidu.image.utils;

import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.detail.ImageDetailActivity;
import com.baidu.image.protocol.PicProtocol;

/**
 * 详情页图片操作上报
 */
public class DetailLogger {

    public static void log(PicProtocol pic, int index, AnalyticsLogger.ActionType type,
                           ImageDetailActivity.PageSource source) {
        // The two enums are matched by constant name, so valueOf throws IllegalArgumentException
        // when the target has no constant of that name. A null source passes through as null.
        StatUtils.reportAction(pic, index, type, source == null ? null
                : com.baidu.image.activity.ImageDetailActivity.SourcePage.valueOf(source.name()));
    }
}
