/*
 * Statistics key whose value is the lowercase class name, "shareconstants".
 */
package com.baidu.image.constants.share;

/**
 * 统计事件标记，取值为小写的类名
 */
public class ShareConstants {
    public final static String SHARE_EVENT_ID = ShareConstants.class.getSimpleName().toLowerCase();
}
