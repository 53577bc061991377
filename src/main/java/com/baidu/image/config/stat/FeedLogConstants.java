/*
 * Statistics key whose value is the lowercase class name, "feedlogconstants".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class FeedLogConstants {
    public final static String EVENT_ID = FeedLogConstants.class.getSimpleName().toLowerCase();
}
