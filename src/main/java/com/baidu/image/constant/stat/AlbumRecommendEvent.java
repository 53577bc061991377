/*
 * Statistics key whose value is the lowercase class name, "albumrecommendevent".
 */
package com.baidu.image.constant.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class AlbumRecommendEvent {
    public final static String tag = AlbumRecommendEvent.class.getSimpleName().toLowerCase();
}
