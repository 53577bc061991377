/*
 * Statistics key whose value is the lowercase class name, "detailpageevent".
 */
package com.baidu.image.common.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class DetailPageEvent {
    public final static String KEY = DetailPageEvent.class.getSimpleName().toLowerCase();
}
