/*
 * Renaming this class silently changes the ID string it yields.
 */
package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class OtherUserEvent {
    public final static String ID = OtherUserEvent.class.getSimpleName().toLowerCase();
}
