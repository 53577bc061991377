/*
 * Statistics key whose value is the lowercase class name, "foundtagevent".
 */
package com.baidu.image.constant.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class FoundTagEvent {
    public final static String tag = FoundTagEvent.class.getSimpleName().toLowerCase();
}
