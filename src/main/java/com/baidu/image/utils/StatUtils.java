/*
 * Reports an action on a picture through PicActionDispatcher, passing the search-page callback
 * only when the detail page was opened from search.
 */
package com.baidu.image.utils;

import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.protocol.PicProtocol;

/**
 * 图片操作上报
 */
public class StatUtils {

    /**
     * 从搜索打开的详情页上报时带上搜索词。
     */
    public static void reportAction(PicProtocol pic, int index, AnalyticsLogger.ActionType type,
                                    ImageDetailActivity.SourcePage source) {
        // Stays null for every other source page, so the dispatcher then gets no callback.
        ImageDetailActivity.ImageDetailCallback callback = null;
        if (source == ImageDetailActivity.SourcePage.SearchPage) {
            callback = ImageDetailActivity.ImageDetailCallback.SearchPage;
        }
        PicActionDispatcher.dispatchPicAction(pic, index, type, callback);
    }
}
