/*
 * Statistics key whose value is the lowercase class name, "tabevents".
 */
package com.baidu.image.config.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class TabEvents {
    public final static String EVENT_ID = TabEvents.class.getSimpleName().toLowerCase();
}
