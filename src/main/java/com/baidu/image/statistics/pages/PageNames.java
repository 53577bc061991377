package com.baidu.image.statistics.pages;

/**
 * 统计事件标记，取值为小写的类名
 */
public class PageNames {
    public final static String pageName = PageNames.class.getSimpleName().toLowerCase();
}
