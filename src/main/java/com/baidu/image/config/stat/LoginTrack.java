/*
 * Statistics key whose value is the lowercase class name, "logintrack".
 */
package com.baidu.image.config.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class LoginTrack {
    public final static String simpleName = LoginTrack.class.getSimpleName().toLowerCase();
}
