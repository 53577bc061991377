/*
 * The tag value is tied to this class's name.
 */
package com.baidu.image.stat.tags;

/**
 * 统计事件标记，取值为小写的类名
 */
public class PicSearchTags {
    public final static String tag = PicSearchTags.class.getSimpleName().toLowerCase();
}
