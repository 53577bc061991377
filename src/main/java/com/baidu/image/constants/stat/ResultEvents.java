/*
 * Statistics key whose value is the lowercase class name, "resultevents".
 */
package com.baidu.image.constants.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ResultEvents {
    public final static String CONTACT_EVENT = ResultEvents.class.getSimpleName().toLowerCase();
}
