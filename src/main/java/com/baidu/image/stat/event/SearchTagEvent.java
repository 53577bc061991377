/*
 * Both fields evaluate to the same string, derived from the class name.
 */
package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class SearchTagEvent {
    public final static String simpleName = SearchTagEvent.class.getSimpleName().toLowerCase();

    public final static String tag = SearchTagEvent.class.getSimpleName().toLowerCase();
}
