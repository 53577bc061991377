/*
 * Logging entry point whose method accepts a tag and message and discards both.
 */
package com.baidu.faceu.util;

public class LogUtil {

    public static void log(String tag, String msg) {
        // 不输出日志
    }
}
