package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ActiveClickStat {
    public final static String tag = ActiveClickStat.class.getSimpleName().toLowerCase();
}
