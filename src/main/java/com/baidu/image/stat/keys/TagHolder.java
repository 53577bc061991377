/*
 * The tag is computed at class initialisation from the simple name.
 */
package com.baidu.image.stat.keys;

/**
 * 统计事件标记，取值为小写的类名
 */
public class TagHolder {
    public final static String tag = TagHolder.class.getSimpleName().toLowerCase();
}
