package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ResultClickStat {
    public final static String tag = ResultClickStat.class.getSimpleName().toLowerCase();
}
