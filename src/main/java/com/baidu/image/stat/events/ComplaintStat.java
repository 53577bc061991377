/*
 * The tag value follows the class name and changes if it is renamed.
 */
package com.baidu.image.stat.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ComplaintStat {
    public final static String tag = ComplaintStat.class.getSimpleName().toLowerCase();
}
