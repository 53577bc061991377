/*
 * Statistics key whose value is the lowercase class name, "loginconstants".
 */
package com.baidu.image.config.constants;

/**
 * 统计事件标记，取值为小写的类名
 */
public class LoginConstants {
    public final static String LOGIN_EVENT_ID = LoginConstants.class.getSimpleName().toLowerCase();
}
