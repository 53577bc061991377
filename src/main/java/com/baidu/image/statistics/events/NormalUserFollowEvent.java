/*
 * The id follows the class name, so a rename changes it.
 */
package com.baidu.image.statistics.events;

/**
 * 统计事件标记，取值为小写的类名
 */
public class NormalUserFollowEvent {
    public final static String id = NormalUserFollowEvent.class.getSimpleName().toLowerCase();
}
