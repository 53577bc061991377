/*
 * Statistics key whose value is the lowercase class name, "logoutuploadevents".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class LogoutUploadEvents {
    public final static String EVENT_ID = LogoutUploadEvents.class.getSimpleName().toLowerCase();
}
