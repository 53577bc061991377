/*
 * Renaming this class alters the tag that every use of it sees.
 */
package com.baidu.image.stat.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class FollowStat {
    public final static String tag = FollowStat.class.getSimpleName().toLowerCase();
}
