package com.baidu.image.constants.stat;

/**
 * 统计事件标记，取值为小写的类名
 */
public class SendCommentStat {
    public final static String simpleName = SendCommentStat.class.getSimpleName().toLowerCase();
}
