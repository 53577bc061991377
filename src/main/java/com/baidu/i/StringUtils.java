/*
 * True only for null or length 0, so a whitespace-only string counts as not empty.
 */
package com.baidu.i;

/**
 * 字符串工具（音乐 SDK 内部）
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
