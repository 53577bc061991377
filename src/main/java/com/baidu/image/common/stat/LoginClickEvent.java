/*
 * Statistics key whose value is the lowercase class name, "loginclickevent".
 */
package com.baidu.image.common.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class LoginClickEvent {
    public final static String KEY = LoginClickEvent.class.getSimpleName().toLowerCase();
}
