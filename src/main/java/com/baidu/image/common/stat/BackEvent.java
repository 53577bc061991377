/*
 * Statistics key whose value is the lowercase class name, "backevent".
 */
package com.baidu.image.common.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class BackEvent {
    public final static String KEY = BackEvent.class.getSimpleName().toLowerCase();
}
