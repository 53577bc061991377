/*
 * Changing the class name changes the tag value as well.
 */
package com.baidu.image.stat.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class TagStat {
    public final static String tag = TagStat.class.getSimpleName().toLowerCase();
}
