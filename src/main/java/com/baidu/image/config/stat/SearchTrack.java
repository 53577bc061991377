/*
 * Statistics key whose value is the lowercase class name, "searchtrack".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class SearchTrack {
    public final static String simpleName = SearchTrack.class.getSimpleName().toLowerCase();
}
