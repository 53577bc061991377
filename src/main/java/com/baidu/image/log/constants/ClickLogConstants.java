package com.baidu.image.log.constants;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ClickLogConstants {
    public final static String LOG_KEY = ClickLogConstants.class.getSimpleName().toLowerCase();
}
