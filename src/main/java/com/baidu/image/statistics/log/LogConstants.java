package com.baidu.image.statistics.log;

/**
 * 统计事件标记，取值为小写的类名
 */
public class LogConstants {
    public final static String EVENT_ID = LogConstants.class.getSimpleName().toLowerCase();
}
