package com.baidu.image.config.stats;

/**
 * 统计事件标记，取值为小写的类名
 */
public class PageNames {
    public final static String EVENT_ID = PageNames.class.getSimpleName().toLowerCase();
}
