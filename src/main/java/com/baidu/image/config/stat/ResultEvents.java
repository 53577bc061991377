/*
 * Statistics key whose value is the lowercase class name, "resultevents".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ResultEvents {
    public final static String EVENT_ID = ResultEvents.class.getSimpleName().toLowerCase();
}
