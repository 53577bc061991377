package com.baidu.image.log.constants;

/**
 * 统计事件标记，取值为小写的类名
 */
public class FeedLogConstants {
    public final static String EVENT_ID = FeedLogConstants.class.getSimpleName().toLowerCase();

    public final static String LOG_KEY = FeedLogConstants.class.getSimpleName().toLowerCase();

    public final static String PAGE = FeedLogConstants.class.getSimpleName().toLowerCase();
}
