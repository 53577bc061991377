/*
 * simpleName and tag compute the identical string, so they are interchangeable.
 */
package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class PicClickEvent {
    public final static String simpleName = PicClickEvent.class.getSimpleName().toLowerCase();

    public final static String tag = PicClickEvent.class.getSimpleName().toLowerCase();
}
