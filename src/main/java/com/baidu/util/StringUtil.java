package com.baidu.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 或空串时为 true
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
