/*
 * Statistics key whose value is the lowercase class name, "pagetrack".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class PageTrack {
    public final static String simpleName = PageTrack.class.getSimpleName().toLowerCase();
}
