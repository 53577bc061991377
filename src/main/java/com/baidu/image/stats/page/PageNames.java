package com.baidu.image.stats.page;

/**
 * 统计事件标记，取值为小写的类名
 */
public class PageNames {
    public final static String TAG_PICTURE = PageNames.class.getSimpleName().toLowerCase();
}
