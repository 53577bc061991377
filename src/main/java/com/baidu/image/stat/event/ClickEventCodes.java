/*
 * Renaming this class changes the value of IMAGE_CLICK.
 */
package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ClickEventCodes {
    public final static String IMAGE_CLICK = ClickEventCodes.class.getSimpleName().toLowerCase();
}
