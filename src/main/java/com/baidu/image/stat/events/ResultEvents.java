/*
 * EVENT_TYPE depends only on the class's simple name.
 */
package com.baidu.image.stat.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ResultEvents {
    public final static String EVENT_TYPE = ResultEvents.class.getSimpleName().toLowerCase();
}
