/*
 * Builds one-line log entries of the form [date time][level][tag]message, stamped with the current
 * time in the default locale.
 */
package com.baidu.im.frame.utils;

import java.util.Date;
import java.util.Locale;

public class BaseLogUtil {

    /**
     * %tF prints the ISO date and %tT the 24-hour time, and each needs its own argument, which is
     * why formatMessage passes now twice.
     */
    private static final String LOG_ENTRY_FORMAT="[%tF %tT][%s][%s]%s";

    /**
     * 设置消息格式
     *
     * @param level   等级
     * @param tag     标签
     * @param message 消息
     * @return 格式化后的消息，任一参数为null时返回null
     */
    protected static String formatMessage(String level, String tag, String message) {
        if (level == null || tag == null || message == null) {
            return null;
        } else
        {
            Date now = new Date();
            return String.format(Locale.getDefault(), LOG_ENTRY_FORMAT, now, now, level, tag, message);
        }
    }
}
