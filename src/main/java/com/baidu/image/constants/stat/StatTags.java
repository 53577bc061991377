package com.baidu.image.constants.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class StatTags {
    public final static String TAG = StatTags.class.getSimpleName().toLowerCase();
}
