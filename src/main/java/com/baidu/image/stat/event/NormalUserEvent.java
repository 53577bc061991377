/*
 * ID is fixed once the class initialises, from its simple name.
 */
package com.baidu.image.stat.event;

/**
 * 统计事件标记，取值为小写的类名
 */
public class NormalUserEvent {
    public final static String ID = NormalUserEvent.class.getSimpleName().toLowerCase();
}
