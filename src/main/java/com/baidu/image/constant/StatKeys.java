/*
 * Statistics keys; both fields hold the same value, "statkeys", so events using either share one
 * key.
 */
package com.baidu.image.constant;

/**
 * 统计事件标记，取值为小写的类名
 */
public class StatKeys {
    public final static String MessageCenter = StatKeys.class.getSimpleName().toLowerCase();

    public final static String TagSearch = StatKeys.class.getSimpleName().toLowerCase();
}
