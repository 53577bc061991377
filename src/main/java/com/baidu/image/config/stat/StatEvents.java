/*
 * Statistics key whose value is the lowercase class name, "statevents".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class StatEvents {
    public final static String TOP_LIST = StatEvents.class.getSimpleName().toLowerCase();
}
