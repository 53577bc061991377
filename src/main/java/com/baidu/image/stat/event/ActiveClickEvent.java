/*
 * Both constants are computed from the same class name, so they hold equal strings.
 */
package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ActiveClickEvent {
    public final static String simpleName = ActiveClickEvent.class.getSimpleName().toLowerCase();

    public final static String tag = ActiveClickEvent.class.getSimpleName().toLowerCase();
}
