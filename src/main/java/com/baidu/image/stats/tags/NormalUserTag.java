/*
 * The tag follows the class name and changes with it.
 */
package com.baidu.image.stats.tags;

/**
 * 统计事件标记，取值为小写的类名
 */
public class NormalUserTag {
    public final static String tag = NormalUserTag.class.getSimpleName().toLowerCase();
}
