/*
 * Statistics key whose value is the lowercase class name, "swipeevent".
 */
package com.baidu.image.common.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class SwipeEvent {
    public final static String KEY = SwipeEvent.class.getSimpleName().toLowerCase();
}
