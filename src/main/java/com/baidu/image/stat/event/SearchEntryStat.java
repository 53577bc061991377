/*
 * The tag tracks the class name, so a rename changes it.
 */
package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class SearchEntryStat {
    public final static String tag = SearchEntryStat.class.getSimpleName().toLowerCase();
}
