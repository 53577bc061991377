/*
 * The class groups page-name constants for statistics.
 */
package com.baidu.image.stat.page;

/**
 * 统计事件标记，取值为小写的类名
 */
public class PageNames {
    /**
     * All five constants are computed from the class name alone, so they hold identical strings
     * and equals between any two of them returns true.
     */
    public final static String CATEGORY = PageNames.class.getSimpleName().toLowerCase();
    public final static String UPLOAD = PageNames.class.getSimpleName().toLowerCase();
    public final static String EVENT_ID = PageNames.class.getSimpleName().toLowerCase();
    public final static String TAG_PICTURE = PageNames.class.getSimpleName().toLowerCase();
    public final static String pageName = PageNames.class.getSimpleName().toLowerCase();
}
